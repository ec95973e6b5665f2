/*
 * Disjunction over the child expressions in list order, stopping at the first child that evaluates
 * true.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class OpOr extends OpBase {
    
    public static final String alias = "or";
    
    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        // true || ? == true
        boolean result = false;
        // An empty list yields false; with children false, true, false only the first two run and
        // true is returned.
        for (BoolBase exp: exps) {
            result = exp.eval(defect);
            if (result) {
                break;
            }
        }
        return result;
    }
}
