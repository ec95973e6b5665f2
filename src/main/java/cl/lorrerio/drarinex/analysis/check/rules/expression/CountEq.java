/*
 * Leaf rule that is true when a defect's count equals a fixed limit; it needs no parameter
 * validation.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class CountEq extends BoolBase {
    
    public static final String alias = "countEq";
    
    protected long limit;
    
    /**
     * Leaves limit at 0, so this node matches only defects whose count is 0.
     */
    public CountEq() {
        super();
    }

    public CountEq(long limit) {
        this.limit = limit;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void validate(int index) {
        
    }

    @Override
    public boolean eval(DefectData defect) { 
        return defect.getCount() == limit;
    }
}
