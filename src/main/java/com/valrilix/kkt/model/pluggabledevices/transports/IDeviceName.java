package com.valrilix.kkt.model.pluggabledevices.transports;

/**
 * Интерфейс позволяет получить имя устройства
 */
public interface IDeviceName
{
	//возврат имени устройства
	public String GetDeviceName();
}
