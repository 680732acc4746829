/*
 * Links a tax group to one tax by their codes and has its own code for the link record. All three
 * fields are plain strings, null until set, and this class does not check that the codes exist.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Налог, входящий в налоговую группу
 */
public class TaxesInGroup implements Serializable
{
	private String code;
	private String taxGroupCode;
	private String taxCode;

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getTaxGroupCode()
	{
		return taxGroupCode;
	}

	public void setTaxGroupCode(String taxGroupCode)
	{
		this.taxGroupCode = taxGroupCode;
	}

	public String getTaxCode()
	{
		return taxCode;
	}

	public void setTaxCode(String taxCode)
	{
		this.taxCode = taxCode;
	}
}
