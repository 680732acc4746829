package com.valrilix.kkt.model.services;

/** Интерфейс сервиса для работы с событиями */
public interface IDeviceEventQueue {

    /**
     * Takes ready DeviceEvent objects, not raw IAndroidKeyEvent.
     */
    void addEvent(DeviceEvent pEvent);
}
