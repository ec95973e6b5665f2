/*
 * Root of the rule expression tree: nodes evaluate a defect to a boolean and validate their own
 * parameters.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;
import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;

public abstract class BoolBase {
    
    public static final String alias = "name";
    /**
     * Static fields do not dispatch, so subclasses redeclare alias and also override this getter.
     */
    public String getAlias() {
        return alias;
    }
    
    public abstract boolean eval(final DefectData defect);
    
    public abstract void validate(int index) throws ParamException;
}
