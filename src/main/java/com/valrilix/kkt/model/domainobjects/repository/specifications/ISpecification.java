/*
 * Describes one query criterion as a ConditionSQL, which callers use to filter rows.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public interface ISpecification {
    ConditionSQL toSqlCondition();
}
