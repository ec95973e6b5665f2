/*
 * Regex rule on the defect's status text, delegating to the shared matcher in MatchBase, which
 * also decides the result when the status is null.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class MatchDefectStatus extends MatchBase {
    
    public static final String alias = "status";
    
    public MatchDefectStatus() {
        super();
    }

    public MatchDefectStatus(String pattern) {
        super(pattern);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        return eval(defect.getDefectStatus());
    }
}
