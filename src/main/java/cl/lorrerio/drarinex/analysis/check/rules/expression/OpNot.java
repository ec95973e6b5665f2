/*
 * Unary operator that inverts the result of a single child expression, which must be set before
 * evaluation.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;
import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;

public class OpNot extends BoolBase {
    
    public static final String alias = "not";
    
    private BoolBase exp;

    /**
     * Leaves exp null; set it through setExp before validate or eval, since validate throws on
     * null and eval dereferences it.
     */
    public OpNot() {
        super();
    }

    public OpNot(BoolBase exp) {
        this.exp = exp;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public BoolBase getExp() {
        return exp;
    }

    public void setExp(BoolBase exp) {
        this.exp = exp;
    }

    @Override
    public void validate(int index) throws ParamException {
        if (null != exp) {
            
        } else {
            // Checks only that the child exists; the child itself is not validated here.
            throw new ParamException(String.format("%s: missing exp for rule $.rules[%d]", getAlias(), index));
        }
    }

    @Override
    public boolean eval(DefectData defect) {
        return !exp.eval(defect);
    }
    
}
