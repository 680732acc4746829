package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales;

import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihArrayInputStream;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihMessage;

/**
 * Класс описывающий команду тарирования чашки
 */
public class TareScale extends ShtrihMessage
{
	//выводные поля
	private final int password; //пароль

	//входные поля
	private byte errCode; //код ошибки

	public TareScale(int password)
	{
		//тарировать чашку
		this.password = password;
	}

	@Override
	protected byte[] getBytes()
	{
		//подготовка данных
		this.output.clear();
		// The request is 5 bytes, code 0x31 then the 4-byte password. The reply holds only the
		// error code.
		this.output.writeByte((byte) 0x31); //код команды
		this.output.writeInt(this.password); //пароль
		//возврат данных команды
		return this.output.getBytes();
	}

	@Override
	protected void fromBytes(ShtrihArrayInputStream stream)
	{
		//извлечение возвращаемых данных
		this.errCode = stream.readByte();
	}

	public byte getErrCode()
	{
		return this.errCode;
	}
}
