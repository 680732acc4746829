/*
 * A working record that can save itself: fill copies a TemporaryTransaction's fields into it, and
 * store passes the save to the manager set by setOwner.
 */
package com.valrilix.kkt.model.domainobjects;

/**
 * Рабочая запись, изменения которой сохраняет её менеджер (store)
 */
public class TemporaryTransactionEditable extends TemporaryTransaction
{
	/**
	 * Transient, so serialization drops it; setOwner must be called again after deserialization
	 * before store, or owner is null there.
	 */
	private transient TemporaryTransactionManager owner;

	/**
	 * Копирует все поля записи
	 */
	public void fill(TemporaryTransaction transaction)
	{
		setCode(transaction.getCode());
		setDate(transaction.getDate());
		setType(transaction.getType());
		setPOS(transaction.getPOS());
		setChequeNumber(transaction.getChequeNumber());
		setUserCode(transaction.getUserCode());
		setGoodCode(transaction.getGoodCode());
		setDepartment(transaction.getDepartment());
		setPrice(transaction.getPrice());
		setQuantity(transaction.getQuantity());
		setAmount(transaction.getAmount());
		setChildId(transaction.getChildId());
		// The same list object is kept, not a copy, so a change to the discounts shows in both
		// records.
		setDiscounts(transaction.getDiscounts());
	}

	public void setOwner(TemporaryTransactionManager owner)
	{
		this.owner = owner;
	}

	/**
	 * Сохраняет все рабочие записи через менеджера
	 */
	public void store()
	{
		owner.store();
	}
}
