package com.valrilix.kkt.model.domainobjects;

import java.util.List;

/**
 * Рабочая запись открытого чека (таблица temp_txn) со скидками позиции
 */
public class TemporaryTransaction extends Transaction
{
	private List<IDiscount> discounts;

	public List<IDiscount> getDiscounts()
	{
		return discounts;
	}

	public void setDiscounts(List<IDiscount> discounts)
	{
		this.discounts = discounts;
	}
}
