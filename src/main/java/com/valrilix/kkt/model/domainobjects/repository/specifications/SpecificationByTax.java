/*
 * Matches rows whose Tax column equals the given value, which is stored in the inherited code
 * field and read through getCode.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationByTax extends SpecificationByCode
{
    public SpecificationByTax(String tax) {
        super(tax);
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("Tax", getCode());
    }
}
