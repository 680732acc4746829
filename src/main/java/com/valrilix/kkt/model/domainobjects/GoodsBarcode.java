/*
 * Holds one barcode string plus links to the unit, feature and good it belongs to. The three links
 * are transient, so only the string is serialized and a deserialized barcode has them null.
 * Equality and hash use the barcode string alone.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Штрихкод товара
 */
public class GoodsBarcode implements Serializable
{
	private String barcode = "";

	/**
	 * Единица измерения, к которой относится данный штрихкод(например "барабанная упаковка")
	 */
	private transient GoodsUnit unit = null;
	/**
	 * Признак, к которому относится данный штрихкод (например "упаковка №1")
	 */
	private transient GoodsFeature feature = null;

	/**
	 * Родительский объект
	 */
	private transient Good owner = null;

	public GoodsBarcode()
	{
	}

	/**
	 * Sets only the string and the owner; unit and feature stay null, which Good.getAllBarcodes
	 * treats as a unit-less barcode.
	 */
	public GoodsBarcode(String barcode, Good owner)
	{
		this.barcode = barcode;
		this.owner = owner;
	}

	public String getBarcode()
	{
		return barcode;
	}
	public GoodsUnit getUnit()
	{
		return unit;
	}
	public GoodsFeature getFeature()
	{
		return feature;
	}
	public Good getOwner()
	{
		return owner;
	}

	// ----- модификаторы
	public void setBarcode(String barcode)
	{
		this.barcode = barcode;
	}
	public void setUnit(GoodsUnit unit)
	{
		this.unit = unit;
	}
	public void setFeature(GoodsFeature feature)
	{
		this.feature = feature;
	}
	public void setOwner(Good owner)
	{
		this.owner = owner;
	}


	/**
	 * Two barcodes with the same string are equal even when they belong to different goods, units
	 * or features.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof GoodsBarcode))
			return false;
		GoodsBarcode that = (GoodsBarcode) o;
		if (barcode != null ? !barcode.equals(that.barcode) : that.barcode != null)
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		return barcode != null ? barcode.hashCode() : 0;
	}
}
