/*
 * Regex rule on the defect's cwe value; a null value passes only when the pattern is exactly ".*",
 * as MatchBase decides.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class MatchCwe extends MatchBase {
    
    public static final String alias = "cwe";
    
    public MatchCwe() {
        super();
    }

    public MatchCwe(String pattern) {
        super(pattern);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        return eval(defect.getCwe());
    }
}
