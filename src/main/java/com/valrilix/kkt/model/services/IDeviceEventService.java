package com.valrilix.kkt.model.services;

/** Интерфейс сервиса для работы с событиями */
public interface IDeviceEventService extends IDeviceEventContainerOfDevice, IDeviceEventProcessor, IDeviceEventQueue {

	/**
	 * Takes the same device id used by setProcessorDevice.
	 */
	boolean hasDevice(int pDeviceId);
}
