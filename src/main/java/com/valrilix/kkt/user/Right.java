/*
 * Enumerates cashier permissions, each with a numeric id held as a string and a display name. A
 * static map, built once when the class loads, indexes the constants by id and aborts class
 * initialization if two constants share an id. Both byCode overloads resolve an id to its constant
 * and throw for any unknown id. The int overload is the Jackson creator, so Jackson reads a Right
 * from an object whose "rightId" field holds the number.
 */
package com.valrilix.kkt.user;

import com.google.gson.annotations.SerializedName;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum Right implements Serializable {

    /**
     * Ids are not contiguous: 34, 43, 57 to 59 and 65 to 90 have no constant, so byCode throws for
     * any of them.
     */
    ADD_BUY_BY_CODE("7", "Регистрация по коду"),
    ADD_BUY_BY_BARCODE_SCANNER("8", "Регистрация по штрихкоду сканером"),
    ADD_BUY_BY_BARCODE("9", "Регистрация по штрихкоду вручную"),
    ADD_BUY_BY_VISUAL_SEARCH("10", "Регистрация визуальным подбором"),
    ADD_VOID_BUY("11", "Регистрация по свободной цене"),
    REVERSAL_BUY("12", "Сторно"),
    EDIT_BUY_QUANTITY("13", "Редактировать количество"),
    EDIT_BUY_PRICE("14", "Редактировать цену"),
    NEW_REFUND("15", "Ввод чека возврата"),
    REFUND_BY_CHEQUE_NUMBER("16", "Возврат по номеру чека"),
    REFUND_BUY_BY_CODE("17", "Возврат по коду"),
    REFUND_BUY_BY_BARCODE_SCANNER("18", "Возврат по штрихкоду сканером"),
    REFUND_BUY_BY_BARCODE("19", "Возврат по штрихкоду вручную"),
    REFUND_BUY_BY_VISUAL_SEARCH("20", "Возврат визуальным подбором"),
    REFUND_VOID_BUY_BY("21", "Возврат по свободной цене"),
    REFUND_BUY_IN_SALE("22", "Возврат в чеке продажи"),
    PERCENT_DISCOUNT_ON_BUY("23", "Процентная скидка на позицию"),
    PERCENT_INCREASE_ON_BUY("24", "Процентная надбавка на позицию"),
    AMOUNT_DISCOUNT_ON_BUY("25", "Суммовая скидка на позицию"),
    AMOUNT_INCREASE_ON_BUY("26", "Суммовая надбавка на позицию"),
    PERCENT_DISCOUNT_ON_CHEQUE("27", "Процентная скидка на чек"),
    PERCENT_INCREASE_ON_CHEQUE("28", "Процентная надбавка на чек"),
    AMOUNT_DISCOUNT_ON_CHEQUE("29", "Суммовая скидка на чек"),
    AMOUNT_INCREASE_ON_CHEQUE("30", "Суммовая надбавка на чек"),
    FIXED_DISCOUNT("31", "Фиксированная скидка"),
    CANCEL_DISCOUNT("32", "Отмена скидки"),
    CANCEL_CHEQUE("33", "Отмена чека"),
    CASH_BALANCE("35", "Получение суммы в ящике"),
    PRINT_X_REPORT("36", "Снятие отчета без гашения"),
    PRINT_Z_REPORT("37", "Снятие отчета с гашением"),
    DATA_EXCHANGE("38", "Обмен данными"),
    CASH_INCOME("39", "Внесение"),
    CASH_FLOW("40", "Выплата"),
    SETTINGS("41", "Настройка"),
    PRINT_CHEQUE_COPY("42", "Просмотр/печать чека"),
    POSTPONE_CHEQUE("44", "Работа с отложенными чеками"),
    PRINT_REPORT("45", "Печать расширенных отчетов"),
    LOYALTY_CARD("46", "Скидка по дисконтной карте"),
    GIVE_NEW_LOYALTY_CARD("47", "Ввод новой дисконтной карты"),
    BANK_CARD_CLOSE_DAY("48", "Закрытие дня по кредитным картам"),
    EDIT_BUY_DEPARTMENT("49", "Редактировать секцию"),
    CREATE_NEW_GOOD("50", "Создание товара"),
    ENTER_PRICE_IF_ZERO("51", "Ввод цены"),
    PRINT_PRICE_TAG("52", "Печать ценников"),
    PAYMENT_OF_SERVICE("53", "Оплата услуг"),
    EXIT_WITH_POSTPONE_CHEQUES("54", "Выход с отложенными чеками"),
    ADD_BUY_BY_ARTICLE("55", "Регистрация по артикулу"),
    REFUND_BUY_BY_ARTICLE("56", "Возврат по артикулу"),
    REFUND_BY_CHEQUE_OF_ANOTHER_SESSION("60", "Возврат не в текущую смену"),
    CREATE_NEW_GOOD_ON_REFUND("61", "Создание товара при отсутствии кода при возврате"),
    MANUALLY_ENTER_LOYALTY_CARD("62", "Ручной ввод дисконтной карты"),
    EXIT_WITH_REVERSAL("63", "Выход со сторнированными позициями"),
    DENY_QUANTITY_REDUCTION("64", "Запретить уменьшение количества"),
    CORRECTION_CHEQUE("91", "Создание чека коррекции"),
    EDITING_USERS("92", "Редактирование сотрудников")
    ;

    @SerializedName("id")
    private final String id;

    private final String name;

    /**
     * Enum constants are created before the other static initializers run, so this map exists by
     * the time the static block below iterates values(); declaring it after that block would leave
     * it null there.
     */
    static final Map<String, Right> reverseLookup = new HashMap<String, Right>();

    static {
        for (Right w : values()) {
            // HashMap.put returns the previous value for the key, so a non-null result means a
            // second constant reuses an id; the exception then fails class initialization, and
            // every later use of Right fails.
            if (reverseLookup.put(w.id, w) != null){
                throw new IllegalStateException("Right with id=" + w.id + " defined twice!");
            }
        }
    }

    Right(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @JsonCreator
    public static Right byCode(@JsonProperty("rightId") final int id) {
        return byCode(String.valueOf(id));
    }

    public static Right byCode(final String id) {
        // Never returns null: the result is either a constant or an IllegalArgumentException
        // naming the missing id.
        Right result = reverseLookup.get(id);
        if (result == null) {
            throw new IllegalArgumentException("Right with id=" + id + " is not found");
        }
        return result;
    }
}
