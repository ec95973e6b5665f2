/*
 * Leaf rule that is true when a defect's count is at or below a fixed limit; it needs no
 * validation.
 */
package cl.lorrerio.drarinex.analysis.check.rules.expression;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class CountLte extends BoolBase {
    
    public static final String alias = "countLte";
    
    protected long limit;
    
    public CountLte() {
        super();
    }

    public CountLte(long limit) {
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
        // With limit 5, counts 5 and below pass and 6 fails, since the bound is inclusive.
        return defect.getCount() <= limit;
    }
}
