/*
 * Leaf rule that is true when a defect's count is strictly above a fixed limit; it needs no
 * validation.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class CountGt extends BoolBase {
    
    public static final String alias = "countGt";
    
    protected long limit;
    
    public CountGt() {
        super();
    }

    public CountGt(long limit) {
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
        // With limit 2, a count of 2 fails and 3 passes, since the bound is exclusive.
        return defect.getCount() > limit;
    }
}
