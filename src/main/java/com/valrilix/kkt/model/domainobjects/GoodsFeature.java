/*
 * Describes one feature section of a good with its own code, names, department, price, balance and
 * barcode list. Good.getAllBarcodes and getFeatureBarcodes read that list; it has no setter, so
 * callers fill it through getBarcodes. The owner link is transient and left out of equals and
 * hashCode, so comparing features never walks back into the owning good.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Признаки товаров и упаковок
 */
public class GoodsFeature implements Serializable
{
	/**
	 * Родительский объект
	 */
	private transient Good owner = null;
	private String		code = "";
	private String		name = "";
    private String		textECR = "";
	private int department = 0;
	/**
	 * Price and balance start as zero values; the setters accept null, and equals and hashCode
	 * handle null for both.
	 */
	private Money		price = new Money(0);
	private Quantity balance = new Quantity(0);
	/**
	 * The live list returned by getBarcodes; its entries compare by barcode string only.
	 */
	private List<GoodsBarcode> barcodes = new ArrayList<>();

	public String       getCode()
	{
		return code;
	}
	public String		getName()
	{
		return name;
	}
	public Good         getOwner()
	{
		return owner;
	}
    public String		getTextECR()
    {
        return textECR;
    }

	public int		getDepartment()
	{
		return department;
	}
	public Money		getPrice()
	{
		return price;
	}
	public Quantity		getBalance()
	{
		return balance;
	}
	public List<GoodsBarcode>	getBarcodes()
	{
		return barcodes;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setOwner(Good owner)
	{
		this.owner = owner;
	}

    public void setTextECR(String textECR)
    {
        this.textECR = textECR;
    }
    public void setDepartment(int department)
	{
		this.department = department;
	}
	public void setPrice(Money price)
	{
		this.price = price;
	}
	public void setBalance(Quantity balance)
	{
		this.balance = balance;
	}

	/**
	 * Compares all fields except the owner; the barcode lists are compared in order, element by
	 * element.
	 */
	@Override public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof GoodsFeature))
			return false;

		GoodsFeature that = (GoodsFeature)o;

		if (department != that.department)
			return false;
		if (code != null ? !code.equals(that.code) : that.code != null)
			return false;
		if (name != null ? !name.equals(that.name) : that.name != null)
			return false;
		if (textECR != null ? !textECR.equals(that.textECR) : that.textECR != null)
			return false;
		if (price != null ? !price.equals(that.price) : that.price != null)
			return false;
		if (balance != null ? !balance.equals(that.balance) : that.balance != null)
			return false;
		return barcodes != null ? barcodes.equals(that.barcodes) : that.barcodes == null;
	}

	/**
	 * Starts from 0 and folds the fields in declaration order with factor 31, matching the fields
	 * equals checks.
	 */
	@Override public int hashCode()
	{
		int result = 0;
		result = 31 * result + (code != null ? code.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (textECR != null ? textECR.hashCode() : 0);
		result = 31 * result + department;
		result = 31 * result + (price != null ? price.hashCode() : 0);
		result = 31 * result + (balance != null ? balance.hashCode() : 0);
		result = 31 * result + (barcodes != null ? barcodes.hashCode() : 0);
		return result;
	}
}
