/*
 * Matches rows whose offlineBalance is below zero, using an empty ConditionSQL with one addAnd and
 * the "<" operator.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationNegativeOfflineBalance implements ISpecification
{
    @Override
    public ConditionSQL toSqlCondition() {
        ConditionSQL c = new ConditionSQL();
        // The limit is passed as the string "0", as addAnd takes string values.
        c.addAnd("offlineBalance",
                 Integer.valueOf(0).toString(),
                 "<");
        return c;
    }
}
