/*
 * Matches rows whose Code column equals the stored string; subclasses read it through getCode and
 * change only the column.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationByCode implements ISpecification
{
    private String code;

    public SpecificationByCode(String code) {
        // A null code is stored as an empty string, so getCode never returns null.
        if( code == null) {
            this.code = "";
        } else {
            this.code = code;
        }
    }

    String getCode() {
        return code;
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("Code", code);
    }
}
