/*
 * Shared logic for rules that test one text field of a defect against a regular expression;
 * subclasses pick the field and pass it to eval(String).
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;

import java.util.regex.Pattern;

public abstract class MatchBase extends BoolBase {
    
    private String pattern;
    /**
     * Compiled on first evaluation and reused afterward; transient keeps it out of Java
     * serialization.
     */
    private transient Pattern patternCompile;
    
    public MatchBase() {
    }

    public MatchBase(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public Pattern getPatternCompile() {
        return patternCompile;
    }

    public void setPatternCompile(Pattern patternCompile) {
        this.patternCompile = patternCompile;
    }

    @Override
    public void validate(int index) throws ParamException {
        // Only presence is checked here; a malformed regex is not compiled until the first eval,
        // where Pattern.compile throws.
        if (null != pattern) {
            // Validado       
        } else {
            throw new ParamException(String.format("%s: missing pattern for rule $.rules[%d]", getAlias(), index));
        }
    }

    protected boolean eval(String value) {
        if (null != value) {
            if (null == patternCompile) {
                patternCompile = Pattern.compile(pattern);
            }
            // matches() needs the whole value to fit: pattern "a.*" accepts "abc" but rejects
            // "xabc".
            return patternCompile.matcher(value).matches();
        } else {
            // A missing field passes only when the pattern is exactly ".*".
            return 0 == ".*".compareTo(pattern);
        }
    }
}
