package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.model.utils.StrUtils;

public abstract class AbstractSettingsPresenter extends BasePresenter {

    @Override
    public void afterCreate() {
        // Stored values go to the view as soon as the presenter is created.
        setViewData();
    }

    /**
     * Установка данных во view
     */
    protected abstract void setViewData();


    /**
     * Сохранение значения переданного вью
     * @param pageId текущей страницы
     * @param recordId идентификатор записи
     * @param state значение со вью
     * @return true, если были изменения, иначе false.
     */
    protected boolean saveValue(String pageId, String recordId, boolean state) {
        // Saved as "true"/"false", the form getValueBoolean reads back.
        String stateValue = (state ? "true" : "false");
        return saveValue(pageId, recordId, stateValue);
    }

    /**
     * Сохранение значения переданного вью
     * @param pageId текущей страницы
     * @param recordId идентификатор записи
     * @param value значение со вью
     * @return true, если были изменения, иначе false.
     */
    protected boolean saveValue(String pageId, String recordId, String value) {
        // Null means nothing to save: no write, reported as unchanged.
        if (value == null)
            return false;

        String strRecord = getValueString(recordId);
        // Writes only on a real change. A record getItem cannot find reads as null, so any value
        // counts as changed and is written.
        if (!value.equals(strRecord)) {
            mAppSettingsManager.updateConnection(pageId, recordId, value, 0, null, mAppSettingsCacheService);
            return true;
        }

        return false;
    }

    /**
     * Получение сохранённого значения как строки
     * @param id идентификатор записи
     * @return сохранённое значение
     */
    protected String getValueString(String id) {
        PageStore.SettingsElement settingsElement = getItem(id);
        if (settingsElement == null)
            return null;
        else
            return settingsElement.getValue();
    }

    /**
     * Получение сохранённого значения в виде Boolean
     * @param id идентификатор записи
     * @return сохранённое значение
     */
    protected boolean getValueBoolean(String id) {
        String result = getValueString(id);
        // Missing or empty reads as false, and so does any text other than "true" in any case.
        return StrUtils.isNullOrEmpty(result) ? false : Boolean.valueOf(result);
    }

    /**
     * Получение сохранённого значения в виде Integer
     * @param id идентификатор записи
     * @return сохранённое значение
     */
    protected int getValueInt(String id) {
        String result = getValueString(id);
        // Missing or empty reads as 0. Non-numeric text throws NumberFormatException.
        return StrUtils.isNullOrEmpty(result) ? 0 : Integer.valueOf(result);
    }

    // Walks a dotted path; the first missing group is looked up once via the page search
    private PageStore.SettingsElement getItem(String id) {
        PageStore.FieldGroup fieldGroup = mAppSettingsManager.getSettings().getIndexPage();
        boolean find = true;
        do {
            // For "a.b.c" this enters group a, then b, and returns child c. Only the first missing
            // group is searched for by page.
            int j = id.indexOf('.');
            if (j < 0) return fieldGroup.findChild(id);
            String key = id.substring(0, j);
            id = id.substring(j+1);
            PageStore.FieldGroup fieldGroupChild = (PageStore.FieldGroup) fieldGroup.findChild(key);
            if (fieldGroupChild == null) {
                if (find) {
                    fieldGroup = fieldGroup.findPageContaining(key);
                } else {
                    fieldGroup = null;
                }
                find = false;
            } else {
                fieldGroup = fieldGroupChild;
            }
        } while (fieldGroup != null);
        return null;
    }
}
