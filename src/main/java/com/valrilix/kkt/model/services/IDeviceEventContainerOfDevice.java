package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.pluggabledevices.IKeyboardLikeDevice;

/** Интерфейс сервиса для работы с событиями */
public interface IDeviceEventContainerOfDevice {

    /**
     * removeProcessorDevice drops the device by the same id.
     */
    void setProcessorDevice(int pDeviceId, IKeyboardLikeDevice pDevice);

    void removeProcessorDevice(int pDeviceId);
}
