package com.valrilix.kkt.model.views;

import java.util.List;

/**
 * Call order matters: clearList before fillList, and updateList after the data changes, which
 * redraws without rebuilding the list.
 */
public interface ISettingsDeviceManagerView extends IBaseView{
    /**
     * Дополняет список устройств, показывая их в представлении
     *
     * @param names список устройств
     * @param selectedDevice номер выбранного устройства
     */
    void addDevice(List<String> names, int selectedDevice);

    /**
     * Удаляет устройство из списка в представлении
     * @param indexRemoved номер удаляемого устройства
     */
    void removeDevice(int indexRemoved);

    /**
     * Очищает список устройств в представлении
     */
    void clearList();
    /**
     * Строит список комманд, выдавая их на экран.
     * Ранее должен быть вызван clearList()
     */
    void fillList(List<String> names, List<String> cmds);


    /**
     * Перерисовывает список комманд. Используется при изменении данных
     */
    void updateList();
}
