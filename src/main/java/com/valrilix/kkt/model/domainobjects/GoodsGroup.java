/*
 * Serializable bean for a goods group with a text code, a name, the parent's code and the server's
 * own and parent ids. Its defaults make a fresh group a nameless root: name is empty and
 * parentCode is "0".
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Группа товаров
 */
public class GoodsGroup implements Serializable
{
	/**
	 * Код: номер записи в виде текста
	 */
	private String code;
	private String name = "";
	/**
	 * Код родительской группы; "0" - корень
	 */
	private String parentCode = "0";
	/**
	 * Server-side ids, separate from the text codes; both read 0 until set.
	 */
	private long remoteId;
	private long remoteParentId;

	public GoodsGroup()
	{
	}

	public String getCode()
	{
		return code;
	}
	public String getName()
	{
		return name;
	}
	public String getParentCode()
	{
		return parentCode;
	}
	public long getRemoteId()
	{
		return remoteId;
	}
	public long getRemoteParentId()
	{
		return remoteParentId;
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
	public void setParentCode(String parentCode)
	{
		this.parentCode = parentCode;
	}
	public void setRemoteId(long remoteId)
	{
		this.remoteId = remoteId;
	}
	public void setRemoteParentId(long remoteParentId)
	{
		this.remoteParentId = remoteParentId;
	}
}
