/*
 * Matches rows whose Barcode column equals the given code; SpecificationByCode turns a null code
 * into an empty one.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationByBarcode extends SpecificationByCode
{
    public SpecificationByBarcode(String code) {
        super(code);
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("Barcode", getCode());
    }
}
