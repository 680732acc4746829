package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.INotificationReceiver;

import java.io.Serializable;
import java.util.List;

/**
 * Механизм оповещения слушателей об уведомлениях
 */
public interface INotificationService {
    /**
     * Уведомляет слушателей о событии c определёнными данными
     *
     * @param code код уведомления
     * @param uid  идентификатор товара
     * @param ean  штрих-код товара
     * @param data дополнительные данные
     */
    void notify(final INotification.Code code, final String uid, final String ean, final Serializable data);

    /**
     * Уведомляет слушателей об уведомлении
     *
     * @param notification уведомление
     */
    void notify(final INotification notification);

    /**
     * Уведомляет слушателей о событии c пустыми данными
     *
     * @param code код уведомления
     */
    void notify(final INotification.Code code);

    /**
     * Подписка слушателя
     *
     * @param receiver слушатель
     * @param codes    коды уведомлений
     * @return true если подписка состоялась
     */
    boolean subscribe(final INotificationReceiver receiver, final List<INotification.Code> codes);

    /**
     * Отписка слушателя со всем списком уведомлений
     *
     * @param receiver слушатель уведомлений
     * @return true если отписка состоялась
     */
    boolean unsubscribe(final INotificationReceiver receiver);

    /**
     * Отписка слушателя от списка уведомлений
     *
     * @param receiver слушатель уведомлений
     * @param codes    коды уведомлений
     * @return true если отписка состоялась
     */
    boolean unsubscribe(final INotificationReceiver receiver, final List<INotification.Code> codes);

}
