/*
 * Leaf rule that is true when a defect's count is at or above a fixed limit; it needs no
 * validation.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class CountGte extends BoolBase {
    
    public static final String alias = "countGte";
    
    protected long limit;
    
    public CountGte() {
        super();
    }

    public CountGte(long limit) {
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
        // With limit 2, counts 2 and 3 pass but 1 fails, since the bound is inclusive.
        return defect.getCount() >= limit;
    }
}
