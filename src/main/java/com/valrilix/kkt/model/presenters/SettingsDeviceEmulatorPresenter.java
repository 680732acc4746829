package com.valrilix.kkt.model.presenters;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Контроллер настройки эмулятора устройства.
 */
@Singleton
public final class SettingsDeviceEmulatorPresenter extends AbstractSettingsOneDevicePresenter {

    /**
     * Поле - имя файла регистра.
     */
    public static final String FIELD_MEMFILE = "MemoryFileName";

    /**
     * Поле - имя ленты.
     */
    public static final String FIELD_RECEIPT_FILE = "ReceiptFileName";

    /**
     * Поле - количество символов в строке.
     */
    public static final String FIELD_SLIP_WIDTH = "CharsInLine";

    /**
     * Поле - ИНН.
     */
    public static final String FIELD_TIN = "TIN";

    /**
     * Поле - текст заголовка строка1.
     */
    public static final String FIELD_HEAD_TEXT_1 = "HeadText.Line_1";

    /**
     * Поле - текст заголовка строка2.
     */
    public static final String FIELD_HEAD_TEXT_2 = "HeadText.Line_2";

    /**
     * Поле - обозначение типа оплаты 1-я.
     */
    public static final String FIELD_PAYMENT_1 = "pt.n_1";

    /**
     * Поле - обозначение типа оплаты 2-я.
     */
    public static final String FIELD_PAYMENT_2 = "pt.n_2";

    /**
     * Поле - обозначение типа оплаты 3-я.
     */
    public static final String FIELD_PAYMENT_3 = "pt.n_3";

    /**
     * Поле - обозначение типа оплаты 4-я.
     */
    public static final String FIELD_PAYMENT_4 = "pt.n_4";

    /**
     * Конструктор для создания экземпляра контроллера настройки эмулятора устройства.
     */
    @Inject
    public SettingsDeviceEmulatorPresenter() {
    }

    /**
     * Each handler forwards the raw text to changeParam under one fixed key. Nothing is parsed or
     * checked here, so an empty value reaches changeParam unchanged.
     */
    public void onRegisterChanged(final String value) {
        changeParam(FIELD_MEMFILE, value);
    }

    public void onTapeChanged(final String value) {
        changeParam(FIELD_RECEIPT_FILE, value);
    }

    /**
     * The line width stays a string at this point. Non-numeric input is not rejected here.
     */
    public void onCharsChanged(final String value) {
        changeParam(FIELD_SLIP_WIDTH, value);
    }


    public void onTINChanged(final String value) {
        changeParam(FIELD_TIN, value);
    }

    public void onString1Changed(final String value) {
        changeParam(FIELD_HEAD_TEXT_1, value);
    }

    public void onString2Changed(final String value) {
        changeParam(FIELD_HEAD_TEXT_2, value);
    }

    /**
     * The slot number is part of the key, from pt.n_1 to pt.n_4. A fifth payment type would need
     * its own constant and handler.
     */
    public void onPayment1Changed(final String value) {
        changeParam(FIELD_PAYMENT_1, value);
    }

    public void onPayment2Changed(final String value) {
        changeParam(FIELD_PAYMENT_2, value);
    }

    public void onPayment3Changed(final String value) {
        changeParam(FIELD_PAYMENT_3, value);
    }

    public void onPayment4Changed(final String value) {
        changeParam(FIELD_PAYMENT_4, value);
    }

}
