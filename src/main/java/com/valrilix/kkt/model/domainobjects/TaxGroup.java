/*
 * Holds a product tax group's code, name and department number. Name can be set only through the
 * two-argument constructor, because it has no setter; code and department have setters.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Налоговая группа товара
 */
public class TaxGroup implements Serializable
{
	private String code;
	private String name = "";
	private int department;

	public TaxGroup()
	{
	}

	public TaxGroup(String code, String name)
	{
		this.code = code;
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}
	public String getName()
	{
		return name;
	}
	public int getDepartment()
	{
		return department;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
	public void setDepartment(int department)
	{
		this.department = department;
	}
}
