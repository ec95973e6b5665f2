/*
 * Regex rule on the defect's impact text; the whole value must match, and a null impact passes
 * only for the pattern ".*".
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class MatchImpact extends MatchBase {
    
    public static final String alias = "impact";
    
    public MatchImpact() {
        super();
    }

    public MatchImpact(String pattern) {
        super(pattern);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        return eval(defect.getImpact());
    }
}
