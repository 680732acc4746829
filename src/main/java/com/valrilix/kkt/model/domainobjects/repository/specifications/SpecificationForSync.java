/*
 * Matches rows whose forSync column equals the string "1"; it takes no input, so each instance
 * gives the same condition.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationForSync implements ISpecification
{
    public SpecificationForSync() {
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("forSync", "1");
    }
}
