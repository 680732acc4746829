/*
 * Matches refund-by-number transactions for a given original check. The check number is serialized
 * through Money and compared with the Amount column. A second condition requires Type to equal the
 * id of TransactionType.REFUND_BY_NUMBER.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.TransactionType;

public class SpecificationTransactionRefundsByNumber implements ISpecification
{
    private long originalCheckNumber;

    public SpecificationTransactionRefundsByNumber(long originalCheckNumber) {
        this.originalCheckNumber = originalCheckNumber;
    }

    @Override
    public ConditionSQL toSqlCondition() {
        // The check number is held in Amount, so it goes through the same Money serialization as
        // stored amounts before the equality test.
        ConditionSQL condition =
                new ConditionSQL("Amount",
                                 new Money(originalCheckNumber).toSerialize());
        condition.addAnd("Type",
                         String.valueOf(TransactionType.REFUND_BY_NUMBER.getId()),
                         "=");
        return condition;
    }
}
