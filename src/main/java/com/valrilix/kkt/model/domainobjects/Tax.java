/*
 * Describes one tax rate and the number ECR uses for it. Name and ECR text start empty and code
 * starts null. getValue works out the tax contained in a gross amount from the percentage rate.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Налог (ставка НДС) и его номер в ККТ
 */
public class Tax implements Serializable
{
	private String code;
	private String name = "";
	private String textECR = "";
	private double rate;
	private int idInECR;

	public Tax()
	{
	}

	public Tax(int idInECR, double rate)
	{
		this.idInECR = idInECR;
		this.rate = rate;
	}

	/**
	 * @return налог, входящий в сумму gross: gross × rate / (100 + rate), до копеек
	 */
	public Money getValue(Money gross)
	{
		// For rate 20 the factor is 20 / 120 ≈ 0.1667, so a gross of 120 gives 20; rate 0 gives
		// factor 0 and no tax, and the result's rounding is done by Money.multiply.
		return Money.multiply(gross, new Quantity(rate / (100.0 + rate)));
	}

	public String getCode()
	{
		return code;
	}
	public String getName()
	{
		return name;
	}
	public String getTextECR()
	{
		return textECR;
	}
	public double getRate()
	{
		return rate;
	}
	public int getIdInECR()
	{
		return idInECR;
	}

	// ----- модификаторы
	public void setCode(String code)
	{
		this.code = code;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setTextECR(String textECR)
	{
		this.textECR = textECR;
	}
	public void setRate(double rate)
	{
		this.rate = rate;
	}
	public void setIdInECR(int idInECR)
	{
		this.idInECR = idInECR;
	}
}
