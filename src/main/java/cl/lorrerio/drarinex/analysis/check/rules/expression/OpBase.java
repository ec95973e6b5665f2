/*
 * Base for operators holding a list of child expressions; subclasses combine the children's
 * results in eval, and add builds the list fluently by returning this.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;

import java.util.ArrayList;

public abstract class OpBase extends BoolBase {
    
    protected ArrayList<BoolBase> exps;

    /**
     * Starts with an empty list so add works without a prior setExps call.
     */
    public OpBase() {
        setExps(new ArrayList<>());
    }

    public ArrayList<BoolBase> getExps() {
        return exps;
    }

    public void setExps(ArrayList<BoolBase> exps) {
        this.exps = exps;
    }

    @Override
    public void validate(int index) throws ParamException {
        // Debe existir al menos una
        if (null != exps && 0 != exps.size()) {
            
        } else {
            // Rejects both a null list, possible through setExps, and an empty one; children are
            // not validated here.
            throw new ParamException(String.format("%s: missing exps or empty for rule $.rules[%d]", getAlias(), index));
        }
    }

    public OpBase add(BoolBase exp) {
        exps.add(exp);
        return this;
    }
}
