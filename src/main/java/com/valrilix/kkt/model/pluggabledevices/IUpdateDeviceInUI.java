package com.valrilix.kkt.model.pluggabledevices;

/**
 * Интерфейс, который позволяет устройствам в фоновых потока делать обновления данных об устройстве на форме, которая была создана в UI.
 */
public interface IUpdateDeviceInUI {
    void updateInUI();
}
