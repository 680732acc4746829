/*
 * Describes a unit of measure with a name, ECR text, price, a ratio that starts at 1, and an
 * optional own barcode. equals and hashCode cover name, textECR, price and ratio but not the
 * barcode, so two units that differ only by barcode compare equal. The barcode field is not
 * transient while GoodsBarcode keeps its unit link transient, so serializing a unit writes the
 * barcode without a link back.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Единица измерения товара или упаковки
 */
public class GoodsUnit implements Serializable
{
	/**
	 * Наименование
	 */
	private String		name = "";
	/**
	 * Наименование для ЭКЛЗ
	 */
	private String		textECR = "";
	/**
	 * Цена
	 */
	private Money		price = new Money(0);
	/**
	 * Коэф
	 */
	private Quantity	ratio = new Quantity(1);
	/**
	 * Единица измерения также может одновременно быть безединичным штрихкодом. barcode=null, если безединичный штрихкод не задан.
	 */
	private GoodsBarcode barcode = null;

	public GoodsBarcode getBarcode()
	{
		return barcode;
	}
	public String		getName()
	{
		return name;
	}
	public Money		getPrice()
	{
		return price;
	}
	public Quantity		getRatio()
	{
		return ratio;
	}
	public String		getTextECR()
	{
		return textECR;
	}

	// ----- модификаторы
	public void setName(String name)
	{
		this.name = name;
	}
	public void setTextECR(String textECR)
	{
		this.textECR = textECR;
	}
	public void setRatio(Quantity ratio)
	{
		this.ratio = ratio;
	}
	public void setPrice(Money price)
	{
		this.price = price;
	}
	/**
	 * Does not set the barcode's unit link; that side is set separately through
	 * GoodsBarcode.setUnit.
	 */
	public void setBarcode(GoodsBarcode barcode)
	{
		this.barcode = barcode;
	}

	@Override public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof GoodsUnit))
			return false;

		GoodsUnit goodsUnit = (GoodsUnit)o;

		if (name != null ? !name.equals(goodsUnit.name) : goodsUnit.name != null)
			return false;
		if (textECR != null ? !textECR.equals(goodsUnit.textECR) : goodsUnit.textECR != null)
			return false;
		if (price != null ? !price.equals(goodsUnit.price) : goodsUnit.price != null)
			return false;
		return ratio != null ? ratio.equals(goodsUnit.ratio) : goodsUnit.ratio == null;
	}

	/**
	 * Folds name, textECR, price and ratio in that order with factor 31, the same fields equals
	 * checks.
	 */
	@Override public int hashCode()
	{
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (textECR != null ? textECR.hashCode() : 0);
		result = 31 * result + (price != null ? price.hashCode() : 0);
		result = 31 * result + (ratio != null ? ratio.hashCode() : 0);
		return result;
	}
}
