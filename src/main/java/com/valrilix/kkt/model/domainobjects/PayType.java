package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Вид оплаты: id "1" - наличные, "2" - безналичные; idInECR - номер вида оплаты в ККТ (1 - наличные)
 */
public class PayType implements Serializable
{
	private final String id;
	private final String name;
	private final int idInECR;

	public PayType(String id, String name, int idInECR)
	{
		this.id = id;
		this.name = name;
		this.idInECR = idInECR;
	}

	public String getId()
	{
		return id;
	}
	public String getName()
	{
		return name;
	}
	public int getIdInECR()
	{
		return idInECR;
	}
}
