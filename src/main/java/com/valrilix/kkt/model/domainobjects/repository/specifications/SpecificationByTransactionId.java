/*
 * Matches rows whose TransactionId column equals the given id; SpecificationByCode turns a null id
 * into an empty one.
 */
package com.valrilix.kkt.model.domainobjects.repository.specifications;

import com.valrilix.kkt.model.dao.ConditionSQL;

public class SpecificationByTransactionId extends SpecificationByCode {
    public SpecificationByTransactionId(String code) {
        super(code);
    }

    @Override
    public ConditionSQL toSqlCondition() {
        return new ConditionSQL("TransactionId", getCode());
    }
}
