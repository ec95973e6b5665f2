/*
 * Leaf rule that is true when a defect's count is strictly below a fixed limit; it needs no
 * validation.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class CountLt extends BoolBase {
    
    public static final String alias = "countLt";
    
    protected long limit;
    
    public CountLt() {
        super();
    }

    public CountLt(long limit) {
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
        // With limit 5, a count of 4 passes and 5 fails, since the bound is exclusive.
        return defect.getCount() < limit;
    }
}
