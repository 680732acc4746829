/*
 * Mirrors one row of the transactions journal as a mutable bean: codes, date, type, POS, cheque
 * number, good and department, price, quantity and amount. Price, quantity and amount start as
 * zero objects rather than null, while date, type and the text codes start null. toCashier5
 * flattens the record into an ordered map of plain values for report export.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Запись журнала транзакций (таблица transactions)
 */
public class Transaction implements Serializable
{
	private long code;
	private Date date;
	private TransactionType type;
	private int POS;
	private int chequeNumber;
	private String userCode;
	private String goodCode;
	private int department;
	/**
	 * The setters accept null, so toCashier5 still checks these three for null even though they
	 * start non-null.
	 */
	private Money price = new Money(0);
	private Quantity quantity = new Quantity(0);
	private Money amount = new Money(0);
	/**
	 * Идентификатор пакета (ch_id): код первой записи документа
	 */
	private String childId;

	public long getCode()
	{
		return code;
	}
	public Date getDate()
	{
		return date;
	}
	public TransactionType getType()
	{
		return type;
	}
	public int getPOS()
	{
		return POS;
	}
	public int getChequeNumber()
	{
		return chequeNumber;
	}
	public String getUserCode()
	{
		return userCode;
	}
	public String getGoodCode()
	{
		return goodCode;
	}
	public int getDepartment()
	{
		return department;
	}
	public Money getPrice()
	{
		return price;
	}
	public Quantity getQuantity()
	{
		return quantity;
	}
	public Money getAmount()
	{
		return amount;
	}
	public String getChildId()
	{
		return childId;
	}

	// ----- модификаторы
	public void setCode(long code)
	{
		this.code = code;
	}
	public void setDate(Date date)
	{
		this.date = date;
	}
	public void setType(TransactionType type)
	{
		this.type = type;
	}
	public void setPOS(int POS)
	{
		this.POS = POS;
	}
	public void setChequeNumber(int chequeNumber)
	{
		this.chequeNumber = chequeNumber;
	}
	public void setUserCode(String userCode)
	{
		this.userCode = userCode;
	}
	public void setGoodCode(String goodCode)
	{
		this.goodCode = goodCode;
	}
	public void setDepartment(int department)
	{
		this.department = department;
	}
	/**
	 * The setters keep the object they are given, not a copy; Quantity.add and subtract change
	 * their object in place, so a quantity shared by two records changes in both.
	 */
	public void setPrice(Money price)
	{
		this.price = price;
	}
	public void setQuantity(Quantity quantity)
	{
		this.quantity = quantity;
	}
	public void setAmount(Money amount)
	{
		this.amount = amount;
	}
	public void setChildId(String childId)
	{
		this.childId = childId;
	}

	/**
	 * Запись для выгрузки отчёта: поля строки таблицы transactions
	 * (суммы - в 1/10000 рубля, дата - в миллисекундах, тип - его идентификатор).
	 */
	public Map<String, Object> toCashier5()
	{
		// LinkedHashMap keeps insertion order, so the exported keys come out in the order they are
		// put here, starting with "code".
		Map<String, Object> report = new LinkedHashMap<>();
		report.put("code", code);
		// Date becomes epoch milliseconds and type becomes its numeric id, so SALE is exported as
		// 11; a missing value becomes a null entry, not an exception.
		report.put("date", date == null ? null : date.getTime());
		report.put("type", type == null ? null : type.getId());
		report.put("pos", POS);
		report.put("chequeNumber", chequeNumber);
		report.put("userCode", userCode);
		report.put("goodCode", goodCode);
		report.put("department", department);
		report.put("price", price == null ? null : price.getValue());
		report.put("quantity", quantity == null ? null : quantity.getValue());
		report.put("amount", amount == null ? null : amount.getValue());
		report.put("chId", childId);
		return report;
	}
}
