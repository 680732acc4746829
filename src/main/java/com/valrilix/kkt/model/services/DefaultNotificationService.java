/*
 * Keeps a list of receivers for each notification code and delivers notifications by calling
 * onReceive directly on the caller's thread. Subscribing adds a receiver to a code's list,
 * creating the list on first use and ignoring duplicates. Unsubscribing removes the receiver and
 * drops lists that become empty, so the map holds only codes that have receivers. The subscription
 * methods and the delivering notify overloads lock on the service, so they do not interleave.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.INotificationReceiver;
import com.valrilix.kkt.model.notifications.Notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

//Реализация рассылки уведомлений (шаблон наблюдатель, а не очередь в прямом смысле)
@Singleton
public class DefaultNotificationService implements INotificationService {


    // список подписчиков по коду уведомления
    private Map<INotification.Code, List<INotificationReceiver>> map = new HashMap<>();

    @Inject
    DefaultNotificationService() {

    }

    // подписывает приёмник receiver на события с кодом codes.get(:)
    // возвращает true, если все подписки выполнены
    @Override
    public synchronized boolean subscribe(INotificationReceiver receiver, List<INotification.Code> codes) {
        // Tries every code even after one fails, and the result is true only if all of them
        // succeeded. An empty list returns true.
        boolean result = true;
        for (int nI = 0; nI < codes.size(); nI++) {
            result &= subscribe(receiver, codes.get(nI));
        }
        return result;
    }

    // подписывает приёмник receiver на события с кодом code
    private synchronized boolean subscribe(INotificationReceiver receiver, INotification.Code code) {

        // Returns false only if an exception is thrown while updating the map.
        try {
            List<INotificationReceiver> receivers = map.get(code);
            if (receivers == null) {
                List<INotificationReceiver> r = new ArrayList<>();
                r.add(receiver);
                map.put(code, r);
            } else if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    // отменяет все подписки получателя
    // возвращает true, если удалось удалить
    @Override
    public synchronized boolean unsubscribe(INotificationReceiver receiver) {

        try {
            // удаляем по всем рассылкам приёмник receiver
            for (INotification.Code code : map.keySet()) {
                List<INotificationReceiver> receivers = map.get(code);
                if (receivers != null) {
                    if (receivers.contains(receiver)) receivers.remove(receiver);
                }
            }

            // удаляем пустые списки подписчиков
            boolean foundEmpty = true;
            // Removes empty lists one at a time and restarts the scan after each removal, because
            // removing from the map while iterating its key set would break that iteration.
            while (foundEmpty) {
                foundEmpty = false;
                for (INotification.Code code : map.keySet()) {
                    List<INotificationReceiver> list = map.get(code);
                    if (list != null) {
                        if (list.isEmpty()) {
                            map.remove(code);
                            foundEmpty = true;
                            break;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    // отменяет подписки получателя по списку кодов
    // возвращает true, если удалось удалить
    @Override
    public synchronized boolean unsubscribe(INotificationReceiver receiver, List<INotification.Code> codes) {
        try {
            // удаляем по всем запрошенным получениям
            for (INotification.Code code : codes) {
                List<INotificationReceiver> receivers = map.get(code);
                if (receivers != null) {
                    // remove does nothing when the receiver is absent. Deleting from the map here
                    // is fine because the loop walks the given codes, not the map.
                    receivers.remove(receiver);
                    if (receivers.isEmpty()) {
                        map.remove(code);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // рассылка по коду
    @Override
    public void notify(INotification.Code code) {
        // Sends with an empty title and message and no extra.
        notify(new Notification(code, "", "", null));
    }

    // рассылка с вложением
    @Override
    public synchronized void notify(INotification.Code code, String appTitle, String message, Serializable extra) {
        notify(new Notification(code, appTitle, message, extra));
    }

    // рассылка уведомления
    @Override
    public synchronized void notify(INotification notification) {
        try {

            List<INotificationReceiver> receivers = map.get(notification.getCode());
            if (receivers != null) {
                // Iterates over a copy, so a receiver that subscribes or unsubscribes inside
                // onReceive does not disturb the loop; the reentrant lock allows this on the same
                // thread. An exception from one receiver ends delivery to the rest and is only
                // printed.
                for (INotificationReceiver receiver : new ArrayList<>(receivers)) {
                    receiver.onReceive(notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
