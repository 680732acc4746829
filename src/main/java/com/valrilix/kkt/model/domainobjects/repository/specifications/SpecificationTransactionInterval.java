/*
 * Limits a column chosen by the caller to a range between two long values. A value of zero or less
 * on either side means there is no limit on that side.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationTransactionInterval implements ISpecification
{

    /**
     * Inclusive lower limit, used only when it is above zero.
     */
    private long valueFrom;
    /**
     * Inclusive upper limit, used only when it is above zero.
     */
    private long valueTo;
    /**
     * Column used for both limits; it is not checked for null.
     */
    private String columnName;

    public SpecificationTransactionInterval(long valueFrom, long valueTo, String columnName)
    {
        this.valueFrom = valueFrom;
        this.valueTo = valueTo;
        this.columnName = columnName;
    }

    @Override
    public ConditionSQL toSqlCondition() {
        ConditionSQL condition = new ConditionSQL();
        // (0, 500) gives column <= 500. (100, 0) gives column >= 100. (100, 500) gives both
        // bounds. With both bounds zero or less, no condition is added.
        if( valueFrom <= 0L && valueTo <= 0L ) {
            // open on both sides
        } else if( valueFrom <= 0L ) {
            condition.addAnd(columnName, String.valueOf(valueTo), "<=");
        } else if( valueTo <= 0L ) {
            condition.addAnd(columnName, String.valueOf(valueFrom), ">=");
        } else {
            // The limits are not swapped or checked against each other, so (500, 100) gives both
            // column >= 500 and column <= 100.
            condition.addAnd(columnName, String.valueOf(valueFrom), ">=");
            condition.addAnd(columnName, String.valueOf(valueTo), "<=");
        }
        return condition;
    }
}
