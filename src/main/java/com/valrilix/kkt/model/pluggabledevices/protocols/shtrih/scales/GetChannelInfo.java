package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales;

import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihArrayInputStream;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.ShtrihMessage;

/**
 * Класс описывающий команду получения параметров канала и его состояния
 */
public class GetChannelInfo extends ShtrihMessage
{
	//обязательные поля
	private final byte ch; //номер канала

	private byte  errCode; //код ошибки
	private short flags; //байт состояния канала
	private byte  dot; //координата десятичной точки
	private byte  power; //уровень сигнала тензодатчика
	private short npw; //наибольший предел взвешивания
	private short nmpw; //наименьший предел взвешивания
	private short tara; //суммарный вес тары
	private short dia1; //номинальная цена деления 1
	private short dia2; //номинальная цена деления 2
	private short dia3; //номинальная цена деления 3
	private byte  dis1; //интервал деления 1
	private byte  dis2; //интервал деления 2
	private byte  dis3; //интервал деления 3
	private byte  dis4; //интервал деления 4
	private byte  gradCount; //количество градуировочных точек
	private byte  reserved; //резерв

	/**
	 * Only the low 8 bits of the channel number are kept, so 256 is sent as channel 0.
	 */
	public GetChannelInfo(int ch)
	{
		//получить параметры канала и состояние
		this.ch = (byte) ch;
	}

	@Override
	protected byte[] getBytes()
	{
		//подготовка данных
		this.output.clear();
		// The request is two bytes, command code then channel. Unlike the other scale commands, it
		// carries no password.
		this.output.writeByte((byte) 0xE8); //код команды
		this.output.writeByte(ch); //номер канала
		//возврат данных команды
		return this.output.getBytes();
	}

	@Override
	protected void fromBytes(ShtrihArrayInputStream stream)
	{
		//извлечение возвращаемых данных
		this.errCode = stream.readByte();
		// Fields are filled only when the error code is 0. Otherwise they keep their old values,
		// which are zero on a fresh object.
		if (this.errCode == 0)
		{
			// The read order must follow the reply layout: 22 bytes after the error code
			// (2+1+1+2·6+1·6). Moving or resizing one read shifts every field after it.
			this.flags    = stream.readShort();
			this.dot      = stream.readByte();
			this.power    = stream.readByte();
			this.npw      = stream.readShort();
			this.nmpw     = stream.readShort();
			this.tara     = stream.readShort();
			this.dia1     = stream.readShort();
			this.dia2     = stream.readShort();
			this.dia3     = stream.readShort();
			this.dis1     = stream.readByte();
			this.dis2     = stream.readByte();
			this.dis3     = stream.readByte();
			this.dis4     = stream.readByte();
			this.gradCount= stream.readByte();
			this.reserved = stream.readByte();
		}
	}

	//геттеры
	public byte getErrCode()
	{
		return this.errCode;
	}
	public short getFlags()
	{
		return this.flags;
	}
	public byte getDot()
	{
		return this.dot;
	}
	public byte getPower()
	{
		return this.power;
	}
	public short getNpw()
	{
		return this.npw;
	}
	public short getNmpw()
	{
		return this.nmpw;
	}
	public short getTara()
	{
		return this.tara;
	}
	public short getDia1()
	{
		return this.dia1;
	}
	public short getDia2()
	{
		return this.dia2;
	}
	public short getDia3()
	{
		return this.dia3;
	}
	public byte getDis1()
	{
		return this.dis1;
	}
	public byte getDis2()
	{
		return this.dis2;
	}
	public byte getDis3()
	{
		return this.dis3;
	}
	public byte getDis4()
	{
		return this.dis4;
	}
	public byte getGradCount()
	{
		return this.gradCount;
	}
	public byte getReserved()
	{
		return this.reserved;
	}
}
