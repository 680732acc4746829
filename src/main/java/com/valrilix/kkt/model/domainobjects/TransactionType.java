package com.valrilix.kkt.model.domainobjects;

/**
 * Тип записи журнала транзакций. Идентификатор хранится в transactions.type и temp_txn.
 * Покупки: единицы - продажа (1), сторно (2), возврат (3); десятки - 0 отдел, 1 товар,
 * 3 отдел покупки, 4 товар покупки.
 */
public enum TransactionType
{
	SALE_DEP(1),
	SALE_REVERSAL_DEP(2),
	SALE_REFUND_DEP(3),
	SALE(11),
	SALE_REVERSAL(12),
	SALE_REFUND(13),
	PURCHASE_DEP(31),
	PURCHASE_REVERSAL_DEP(32),
	PURCHASE_REFUND_DEP(33),
	PURCHASE(41),
	PURCHASE_REVERSAL(42),
	PURCHASE_REFUND(43),

	UNIT(24),
	EDIT_PRICE(30),
	EXCISE(25),
	TAX_ON_POSITION(26),
	TAX(50),

	AMOUNT_DISCOUNT_ON_BUY(60),
	PERCENT_DISCOUNT_ON_BUY(61),
	AMOUNT_INCREASE_ON_BUY(62),
	PERCENT_INCREASE_ON_BUY(63),
	DISCOUNT_DETAIL_ON_BUY(64),
	AMOUNT_DISCOUNT_ON_CHEQUE(65),
	PERCENT_DISCOUNT_ON_CHEQUE(66),
	AMOUNT_INCREASE_ON_CHEQUE(67),
	PERCENT_INCREASE_ON_CHEQUE(68),
	DISCOUNT_DETAIL_ON_CHEQUE(69),

	PAY_TYPE(40),
	BANK_PAY_TYPE(45),
	CLOSE_CHEQUE(55),
	CANCEL_CHEQUE(56),
	REFUND_BY_NUMBER(80),

	CASH_INCOME(90),
	CASH_FLOW(91),
	X_REPORT(92),
	Z_REPORT(93),
	COMMON_DOCUMENT(94);

	private final int id;

	TransactionType(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * @return тип по идентификатору, null для неизвестного
	 */
	public static TransactionType getType(int id)
	{
		for (TransactionType type : values())
		{
			if (type.id == id)
			{
				return type;
			}
		}
		return null;
	}
}
