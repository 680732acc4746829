/*
 * Defines a serializable message made of a Code, display text, a String parameter and a
 * Serializable payload. Code lists the kinds of message, each tied to a display name, and fromName
 * turns such a name back into its constant. Through this interface, text is the only part that can
 * be changed after creation, via setText.
 */
package com.valrilix.kkt.model.notifications;

import java.io.Serializable;

public interface INotification extends Serializable {

    Code getCode();
    String getParam1();
    /**
     * Accepts any Serializable value. Serializing a notification therefore also serializes
     * whatever object is stored here.
     */
    Serializable getParam2();

    /**
     * Display text, kept apart from the Code's own fixed name.
     */
    String getText();

    void setText(String text);

    /**
     * Each constant passes its display name to the constructor. fromName matches against these
     * names, so renaming one changes which strings resolve to it.
     */
    public enum Code {
        UI_UPDATE_VIEW("Обновить"),
        UI_BACK_DIALOG("Закрыть диалог"),
        UI_CLOSE_WEB_VIEW("ОК/Отмена"),
        UI_MENU("Меню"),
        KEY_EVENT("Клавиша"),
        KEYPAD_LEFT("НАЛЕВО"),
        KEYPAD_RIGHT("НАПРАВО"),

        VIEW_SETTINGS("НАСТРОЙКИ"),
        VIEW_REGISTRATION("РЕГИСТРАЦИЯ"),
        VIEW_LOGIN("АВТОРИЗАЦИЯ"),
        VIEW_PAY("ОПЛАТА"),
        VIEW_MENU_SERVICE("МЕНЮ_СЕРВИС"),
        VIEW_MENU_CHEQUES("МЕНЮ_ЧЕКИ"),
        VIEW_MENU_USERS("МЕНЮ_ПОЛЬЗОВАТЕЛИ"),
        VIEW_SMALL_MENU_USERS("МАЛЕНЬКОЕ_МЕНЮ_ПОЛЬЗОВАТЕЛЕЙ"),
        VIEW_REPORTS("МЕНЮ_ОТЧЕТЫ"),
        VIEW_CASHIER_REPORTS("КАССОВЫЕ_ОТЧЕТЫ"),
        VIEW_STATISTICS("СТАТИСТИКА"),
        VIEW_MANAGEMENT_REPORTS("УПРАВЛЕНЧЕСКИЕ_ОТЧЕТЫ"),
        VIEW_GOOD_REPORTS("ТОВАРНЫЕ_ОТЧЕТЫ"),
        VIEW_CASH_IN_OUT("Внесение/Выплата"),
        VIEW_MENU_GOODS("Товары"),
        VIEW_MENU_REFUND("Возврат"),
        VIEW_REFUND_BY_CHEQUE_NUMBER("Возврат по чеку"),
        VIEW_REFUND_WITHOUT_CHEQUE_NUMBER("Возврат без чека"),

        VIEW_DISCOUNTS_ON_CHEQUE("Скидки на чек"),
        VIEW_DISCOUNTS_ON_BUY("Скидки на позицию"),

        VIEW_CHEQUES_POSTPONE("ОТЛОЖЕННЫЕ ЧЕКИ"),
        VIEW_CHEQUES_SALE("ЧЕКИ ПРОДАЖ"),
        VIEW_CHEQUES_REFUND("ЧЕКИ ВОЗВРАТОВ"),

        DOWNLOAD_START("Начало загрузки"),
        DOWNLOAD_END("Загрузка завершена"),
        DOWNLOAD_PERCENT("Процент загрузки"),
        DOWNLOAD_ERROR("Ошибка загрузки"),
        DOWNLOAD_FATAL_ERROR("Фатальная ошибка загрузки"),
        PRIEMRA_TOVARA("ПРИЁМКА ТОВАРА"),
        CLOSE_SESSION("Закрыть смену"),
        DIAGNOSTICS("Диагностика"),
        HELP("Помощь"),
        LOCK("Бдокировка"),
        REGISTRATION_EXIT("РЕГИСТРАЦИЯ_ВЫХОД"),
        REMOVE_ALL_DISCOUNTS_ON_CHEQUE("Отменить скидки на чек"),
        REMOVE_ALL_DISCOUNTS_ON_BUY("Отменить скидки на позицию"),



        BUY_ADD_BY_CODE("ТОВАР"),
        BUY_REVERSAL("СТОРНО"),

        CHEQUE_COPY("КОПИЯ_ЧЕКА"),
        CHEQUE_POSTPONE("ОТЛОЖИТЬ_ЧЕК"),
        CHEQUE_CANCEL("ОТМЕНИТЬ_ЧЕК"),
        REFUND_PURCHASE("ВОЗВРАТ_ПОКУПКИ"),
        REFUND_SALE("ВОЗВРАТ_ПРОДАЖИ"),
        MODE_CHEQUE("ПРОДАЖА"),
        MODE_CREATE_GOOD("СОЗДАНИЕ_ТОВАРА"),
        SCALE_WEIGHT("ВЕСЫ_ВЕС"),
        SCANNER_ON("СКАНЕР"),
        SCANNER_BARCODE("ШК"),

        REPORT_X("ОТЧЕТ_БЕЗ_ГАШЕНИЯ"),
        REPORT_Z("ОТЧЕТ_С_ГАШЕНИЕМ"),
        CASH_INCOME("ВНЕСЕНИЕ"),
        CASH_FLOW("ВЫПЛАТА"),
        REVALUATION("ПЕРЕОЦЕНКА"),
        INVENTORY("ИНВЕНТАРИЗАЦИЯ"),
        CHARGE("СПИСАНИЕ"),
        OK("ВВОД"),
        CANCEL("ОТМЕНА"),
        CORRECTION("Чек коррекции"),
        PRE_CHEQUE("Предварительный чек"),

        NONE("НЕТ"),
        LOCK_IF_USER("Заблокировать кассира")


        ;

        /**
         * The empty default is always replaced, because every constant passes a name to the
         * constructor.
         */
        private String name = "";

        Code(String name) {
            this.name = name;
        }

        public String getName()
        {
            return this.name;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose name equals the
         * argument ignoring case. For example, "меню" resolves to UI_MENU because it matches
         * "Меню".
         */
        public static Code fromName(String name)
        {
            if (name != null)
                for(Code c : values())
                    if (name.equalsIgnoreCase(c.name)) return c;
            // Reached for a null argument or a string that matches no name, so callers must handle
            // null rather than expect NONE.
            return null;
        }
    }
}
