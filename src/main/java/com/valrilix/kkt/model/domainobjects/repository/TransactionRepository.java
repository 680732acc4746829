/*
 * Writes and reads transactions as Transaction_dao records. add copies every field of a
 * Transaction into a new record, stores it and writes the stored code back. query maps each
 * selected record back and reads the child id by column name. getMaxTransactionCode asks the
 * factory for the highest Code value.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.Transaction_dao;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionRepository extends AbstractRepository<Transaction> {

    @Inject
    TransactionRepository() {
    }

    @Override
    public void add(Transaction transaction) {
        // add always creates a new record, even when the transaction already has a code, so
        // calling it twice for one object stores two rows.
        Transaction_dao transaction_dao = daoFactory.createDAO(Transaction_dao.class);
        transaction_dao.setDate(transaction.getDate());
        transaction_dao.setTransactionType(transaction.getType());
        transaction_dao.setPOS(transaction.getPOS());
        transaction_dao.setChequeNumber(transaction.getChequeNumber());
        transaction_dao.setUserCode(transaction.getUserCode());
        transaction_dao.setGoodCode(transaction.getGoodCode());
        transaction_dao.setDepartment(transaction.getDepartment());
        transaction_dao.setPrice(transaction.getPrice());
        transaction_dao.setQuantity(transaction.getQuantity());
        transaction_dao.setAmount(transaction.getAmount());
        transaction_dao.setChId(transaction.getChildId());
        transaction_dao.store();

        // The integer form of the code goes to the transaction, while the child id below is set
        // from getCode, not getCodeInt.
        transaction.setCode(transaction_dao.getCodeInt());
        // A transaction with no child id points at itself: the record's own code becomes its
        // ch_id, and the record is stored a second time. For example, a record saved under code 57
        // with no child id ends up with ch_id 57, and the transaction's child id becomes that same
        // code.
        if(transaction.getChildId() == null) {
            transaction_dao.setChId(transaction_dao.getCode());
            transaction_dao.store();
            transaction.setChildId(transaction_dao.getCode());
        }
    }

    @Override
    public List<Transaction> query(ISpecification specification) {

        List<Transaction> result = new ArrayList<>();

        List<Transaction_dao> transaction_daoList = daoFactory.selectDAO(Transaction_dao.class, specification.toSqlCondition());
        for (Transaction_dao daoTransaction : transaction_daoList) {
            Transaction transaction = new Transaction();
            transaction.setCode(daoTransaction.getCodeInt());
            transaction.setType(daoTransaction.getTransactionType());
            transaction.setAmount(daoTransaction.getAmount());
            transaction.setChequeNumber(daoTransaction.getChequeNumber());
            transaction.setDate(daoTransaction.getDate());
            transaction.setDepartment(daoTransaction.getDepartment());
            transaction.setGoodCode(daoTransaction.getGoodCode());
            transaction.setPrice(daoTransaction.getPrice());
            transaction.setQuantity(daoTransaction.getQuantity());
            transaction.setUserCode(daoTransaction.getUserCode());
            // The child id is read by the column name ch_id rather than through a typed getter, so
            // it must match the record's column name.
            transaction.setChildId(daoTransaction.getFieldByName("ch_id"));
            result.add(transaction);
        }
        return result;
    }

    public long getMaxTransactionCode() {
        // The column is named as the string "Code", so this must match the record's column name.
        return daoFactory.getMaxFieldValue(Transaction_dao.class, "Code");
    }

    @Override
    public Transaction get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(Transaction obj) {

    }
}
