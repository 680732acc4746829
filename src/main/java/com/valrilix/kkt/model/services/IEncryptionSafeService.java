/*
 * Declares secure storage for backend connection data: getter and setter pairs for the app UID,
 * owner id and phone, a long sequence counter and the last goods configuration id and date, plus a
 * free-form key/value store through readSetting and storeSetting, which reports a boolean, and
 * clear(). The access and refresh tokens have separate getters but are written together in one
 * setTokens call.
 */
package com.valrilix.kkt.model.services;

/**
 * Сервис шифрованного хранения для параметров подключения к бекенду
 */
public interface IEncryptionSafeService {

    /**
     * Key names declared in an interface are implicitly public, static and final.
     */
    static final String LAST_PING = "lastSuccessfulPingTime";
    static final String IS_PING_ENABLED = "isPingEnabled";
    static final String STORE_NAME = "storeNameKey";
    static final String STORE_ID = "storeIdKey";
    static final String DISABLE_GOODS_MODIFY = "disableGoodsModify";

    String getAppUID();

    void setAppUID(String appUID);

    String getOwnerId();

    void setOwnerId(String ownerId);

    long getSequence();

    void setSequence(long sequence);

    String getOwnerPhone();

    void setOwnerPhone(String ownerPhone);

    /**
     * Возвращает идентификатор последней конфигурации
     */
    String getLastGoodsConfigId();

    /**
     * Записывает идентификатор последней конфигурации
     */
    void setLastGoodsConfigId(String lastGoodsConfigId);

    /**
     * Возвращает дату последней конфигурации
     */
    long getLastGoodsConfigDate();

    /**
     * Записывает дату последней конфигурации
     */
    void setLastGoodsConfigDate(long lastGoodsConfigDate);


    String getAccessToken();

    String getRefreshToken();

    void setTokens(String accessToken, String refreshToken);

    String readSetting(String key);

    boolean storeSetting(String key, String value);

    void clear();

}
