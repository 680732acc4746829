package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.services.IDeviceEventQueue;

/**
 * Интерфейс для устройств, которые могут тестировать с возвратом данных чере {@link IDeviceEventQueue event dispatcher}.
 */
public interface IDeviceTestWithRead {
    /**
     * Results are reported through the queue passed in here.
     */
    void beginTest(IDeviceEventQueue actionListener);
    void interruptTest();
}
