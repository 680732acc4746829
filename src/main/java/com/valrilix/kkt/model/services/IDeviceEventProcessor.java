package com.valrilix.kkt.model.services;

/** Интерфейс сервиса для работы с событиями */
public interface IDeviceEventProcessor {

    void setListener(IDeviceEventListener pListener);

    void removeListener(IDeviceEventListener pListener);

    /**
     * Takes raw key events, unlike IDeviceEventQueue, which takes DeviceEvent.
     */
    void addEvent(IAndroidKeyEvent pEvent);
}
