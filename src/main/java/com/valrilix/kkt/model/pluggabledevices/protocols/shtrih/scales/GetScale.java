package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales;

import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihArrayInputStream;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihMessage;

/**
 * Класс описывающий команду запроса веса и состояния
 */
public class GetScale extends ShtrihMessage
{
	//выводные поля
	private final int password; //пароль

	//входные поля
	private byte  errCode; //код ошибки
	private short state; //байт состояния
	private int   weight; //вес
	private short tara; //тара
	private byte  reserved; //резерв

	/**
	 * The password is sent as a full 4-byte int right after the command code.
	 */
	public GetScale(int password)
	{
		//запрос веса
		this.password = password;
	}

	@Override
	protected byte[] getBytes()
	{
		//подготовка данных
		this.output.clear();
		this.output.writeByte((byte) 0x3A); //код команды
		this.output.writeInt(this.password); //пароль
		//возврат данных команды
		return this.output.getBytes();
	}

	@Override
	protected void fromBytes(ShtrihArrayInputStream stream)
	{
		//извлечение возвращаемых данных
		this.errCode = stream.readByte();
		// State, weight and tare are read only on error code 0. On a fresh object they then stay
		// 0, so isStable() returns false.
		if (this.errCode == 0)
		{
			this.state = stream.readShort();
			this.weight = stream.readInt();
			this.tara = stream.readShort();
			this.reserved = stream.readByte();
		}
	}

	public int getWeight()
	{
		return this.weight;
	}
	//проверка устойчивости веса
	public boolean isStable()
	{
		// Stability is bit 0 of the state word; other bits are ignored here.
		return ((this.state & 0x01) > 0);
	}
	public byte getErrCode()
	{
		return this.errCode;
	}
	public short getState()
	{
		return this.state;
	}
	public short getTara()
	{
		return this.tara;
	}
	public byte getReserved()
	{
		return this.reserved;
	}
}
