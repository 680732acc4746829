package com.valrilix.kkt.model.views;

import java.util.List;

/**
 * Adds an ECR device list alongside the general device list of the parent view.
 */
public interface ISettingsDeviceManagerExView extends ISettingsDeviceManagerView{
    /**
     * Дополняет список ККТ-устройств, показывая их в представлении.
     * Дополнительно задает номер выбранного ККТ-устройства
     *
     * @param names список ККТ-устройств
     * @param selectedDevice номер выбранного ККТ-устройства
     */
    void addECRDevice(List<String> names, int selectedDevice);
}
