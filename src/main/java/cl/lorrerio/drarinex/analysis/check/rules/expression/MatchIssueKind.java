/*
 * Regex rule on the defect's issue kind, delegating to the shared matcher in MatchBase, which also
 * decides the result when the kind is null.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class MatchIssueKind extends MatchBase {
    
    public static final String alias = "issueKind";
    
    public MatchIssueKind() {
        super();
    }

    public MatchIssueKind(String pattern) {
        super(pattern);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        return eval(defect.getIssueKind());
    }
}
