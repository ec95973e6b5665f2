/*
 * Regex rule on the defect's checker name, delegating to the shared matcher in MatchBase, which
 * also decides the result when the name is null.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class MatchCheckerName extends MatchBase {
    
    public static final String alias = "checkerName";
    
    public MatchCheckerName() {
        super();
    }

    public MatchCheckerName(String pattern) {
        super(pattern);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        return eval(defect.getCheckerName());
    }
}
