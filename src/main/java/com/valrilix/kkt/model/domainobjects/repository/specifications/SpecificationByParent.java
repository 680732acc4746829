package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

/**
 * Matches rows whose Parent column equals the given code; SpecificationByCode turns a null code
 * into an empty one.
 */
public class SpecificationByParent extends SpecificationByCode
{
    public SpecificationByParent(String code) {
        super(code);
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("Parent", getCode());
    }
}
