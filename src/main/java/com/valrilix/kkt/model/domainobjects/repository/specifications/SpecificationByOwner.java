package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

/**
 * Matches rows whose Owner column equals the given code; SpecificationByCode turns a null code
 * into an empty one.
 */
public class SpecificationByOwner extends SpecificationByCode {

    public SpecificationByOwner(String code) {
        super(code);
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("Owner", getCode());
    }
}
