package com.valrilix.kkt.model.views;

import java.util.List;

/**
 * Role list view; addRole appends the names and takes the number of the chosen role.
 */
public interface ISettingsRoleManagerView extends IBaseView {

    /**
     * Дополняет список ролей, показывая их
     */
    void addRole(List<String> names, int selectedRole);

    /**
     * Удаляет роль
     */
    void removeRole(int indexRemoved);

    /**
     * Очищает список ролей
     */
    void clearList();


    /**
     * Перерисовывает список ролей. Используется при изменении данных
     */
    void updateList();


}
