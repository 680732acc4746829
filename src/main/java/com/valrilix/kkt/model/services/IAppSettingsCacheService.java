package com.valrilix.kkt.model.services;

import io.reactivex.Completable;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.TaxGroup;

import java.util.List;
import java.util.Map;

/** Кэш пользовательских настроек */
public interface IAppSettingsCacheService {

    /** Создать таблицу налогов */
    boolean createTaxTable(List<Tax> ecrTaxesInfo, List<Tax> taxesInfo);

    /**
     * Обработка извещения о получении настроек. @return Сигнал об успехе/неуспехе обновления
     * настроек
     */
    Completable notifyAboutReceiveSettings(Map<String, String> parameters);

    /** Интерфейс обработчика изменений в настройках */
    interface OnReceiveListener {

        /** Обработчик */
        void onReceive(Map<String, String> paramsMap);
    }

    /** Добавить слушателя изменений в настройках */
    void addSettingsListener(OnReceiveListener pCallBack);

    /** Убрать слушателя изменений в настройках */
    void removeSettingsListener(OnReceiveListener pCallBack);

    /** Получить идентификатор сессии, по которой были последний раз получены пользовательские настройки */
    String getAppSettingsSessionId();

    /**
     * Признак, что визуальный поиск не закрывается после выбора
     */
    boolean getNoCloseVisualSearchAfterSelect();

    /**
     * Признак объединения товаров в позиции
     */
    boolean getUnionGoodsInBuy();

    /**
     * Возвращает, надо ли переспрашивать право
     */
    boolean getReaffirmTheRight();

    /** Возвращает допустимое отклонение даты и времени */
    int getDateTimeDifference();

    /** Возвращает действие при расхождении даты и времени */
    DateTimeActions getDateTimeAction();

    /** Событие создания чека */
    void onNewCheque();

    /** Событие сохранение страницы */
    void onSavePage(String page);

    /** Получить описание сервиса для работы с ЕГАИС */
    IEgais getEgais();

    /**
     * Признак, что надо контроллировать складские остатки
     */
    boolean getGoodsBalanceControl();

    /**
     * Возвращает группу налогов по businessFunction
     */
    TaxGroup getTaxGroup(String businessFunction);

    /**
     * Получить перечень налогов по группе налогу businessFunction
     */
    List<Tax> getTaxes(String businessFunction);

    /**
     * Taxes are chosen by businessFunction, the same key used by getTaxGroup and getTaxes.
     */
    void setBuyTaxes(Buy buy, String businessFunction);

    /**
     * Action on a date/time mismatch, returned by getDateTimeAction and passed to
     * ECRPrinter.checkDateTime.
     */
    enum DateTimeActions {
        WARN,
        FORBID,
        UPDATE_ON_ECR
    }

    /** Получить описание сервиса работы с ограничениями на скидки и надбавки */
    IDiscounts getDiscountParameters();

    /**
     * Интерфейс описания сервиса для работы с ЕГАИС
     */
    public interface IEgais {
        /**
         * Flags read from settings; this interface imposes no dependency between them.
         */
        boolean getUseEgais();

        boolean getIsDemo();

        boolean getCheckExciseStampByCodeEGAIS();

        boolean getChooseGoodsForExciseStamp();

        boolean getCheckUTMConnection();
    }

    /** Получить товар по коду */
    Good getGoodBuyCode(String pBuyCode);

    /** Добавление товара */
    void addGood(Good pGood);

    /** Интерфейс описания сервиса работы с ограничениями на скидки и надбавки */
    public interface IDiscounts {

        /** Получить максимальное значение скидки на услугу (на позицию) (абсолютное значение) */
        int getMaxAmountDiscountOnBuy();

        /** Получить максимальное значение скидки на услугу (на позицию) (процентах от цены услуги). */
        int getMaxPercentDiscountOnBuy();

        /** Получить максимальное значение скидки на чек (абсолютное значение) */
        int getMaxAmountDiscountOnCheque();

        /** Получить максимальное значение скидки на чек(процентах от цены услуги). */
        int getMaxPercentDiscountOnCheque();

        /** Получить максимальное значение надбавки на услугу (абсолютное значение) */
        int getMaxAmountIncreaseOnBuy();

        /** Получить максимальное значение надбавки на услугу (на позицию) (процентах от цены услуги). */
        int getMaxPercentIncreaseOnBuy();

        /** Получить максимальное значение надбавки на чек (аболютное значение). */
        int getMaxAmountIncreaseOnCheque();

        /** Получить максимальное значение надбавки на чек(процентах от цены услуги). */
        int getMaxPercentIncreaseOnCheque();
    }
}
