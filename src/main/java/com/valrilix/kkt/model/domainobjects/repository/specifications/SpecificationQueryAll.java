/*
 * Gives null instead of a ConditionSQL, so no column or value is set.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationQueryAll implements ISpecification {
    @Override
    public ConditionSQL toSqlCondition() {
        return null;
    }
}
