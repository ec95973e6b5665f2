/*
 * Conjunction over the child expressions in list order, stopping at the first child that evaluates
 * false.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class OpAnd extends OpBase {
    
    public static final String alias = "and";
    
    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean eval(DefectData defect) {
        // false && ? == false
        boolean result = false;
        // Starting at false makes an empty list yield false; with children true, false, true only
        // the first two run and false is returned.
        for (BoolBase exp: exps) {
            result = exp.eval(defect);
            if (!result) {
                break;
            }
        }
        return result;
    }
}
