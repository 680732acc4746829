/*
 * Routes input-device events into notifications: key events from devices the device event service
 * knows are passed to that service, which has this handler as its listener, and onDeviceEvent
 * turns keyboard and scanner events into notifications. Events queued before a presenter is
 * attached wait in a bounded queue and go to the service on attach.
 */
package com.valrilix.kkt.app.utils;

import android.view.KeyEvent;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.services.IAndroidKeyEvent;
import com.valrilix.kkt.model.services.IDeviceEventListener;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.KeyboardMap;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class DeviceEventHandler implements IDeviceEventListener {

    private IBasePresenter presenter = null;
    /**
     * Holds at most 100 events; add on a full ArrayBlockingQueue throws IllegalStateException, so
     * more than 100 queueEvent calls before attach fail.
     */
    private BlockingQueue<DeviceEvent> pendingEvents  = new ArrayBlockingQueue<>(100);
    private boolean listening = false;
    private final INotificationService notificationService;
    private final IDeviceEventService deviceEventService;

    public DeviceEventHandler(INotificationService notificationService, IDeviceEventService deviceEventService) {
        this.notificationService = notificationService;
        this.deviceEventService = deviceEventService;
    }

    /**
     * Прикрепляет presenter, на который будут ретранслироваться события устройств
     * @param presenter Представитель
     */
    public void attach(IBasePresenter presenter) {
        // The listener is registered only on the first attach; later calls just swap the presenter
        // and flush the queue.
        if (!listening) {
            listening = true;
            deviceEventService.setListener(this);
        }

        this.presenter = presenter;
        // Replays queued events in insertion order through the service, then empties the queue.
        Iterator<DeviceEvent> it = pendingEvents.iterator();
        while (it.hasNext()) {
            deviceEventService.addEvent(it.next());
        }
        pendingEvents.clear();
    }

    public void queueEvent(DeviceEvent event) {
        pendingEvents.add(event);
    }

    public boolean handleKeyEvent(IAndroidKeyEvent event) {
        // Device ids below 1 are not consumed, so the event continues through normal Android
        // handling.
        if (event.getDeviceId() <1) {
            return false;
        }
        // Events from known devices are forwarded and consumed; from an unknown device, e.g. id 3,
        // only Enter is consumed.
        if (deviceEventService.hasDevice(event.getDeviceId())) {
            deviceEventService.addEvent(event);
            return true;
        }
        // Enter поглощаем, обработку остальных встроенных кнопок
        // Android устройств пропускаем дальше
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public boolean onDeviceEvent(DeviceEvent event) {

        // Unhandled event types return false; a keyboard event without a presenter or keyboard map
        // is sent as a plain key event.
        switch(event.getType()) {
        case Keyboard:
            DeviceEvent.KeyEvent keyEvent = event.getKeyEvent();
            if (presenter != null) {
                KeyboardMap keyboardMap = presenter.getKeyboardMap();
                if (keyboardMap != null) {
                    // Отсылаем событие как действие, запрошеное пользователем
                    // через настройку соответствия кнопок действиям
                    notificationService.notify(keyboardMap.getAction(keyEvent));
                    return true;
                }
            }
            // Если действие для события не определено, отсылаем как
            // простое нажатие на кнопку
            notificationService.notify(INotification.Code.KEY_EVENT, "", "", keyEvent);
            return true;

        case BarcodeScanner:
            // Отсылаем событие как действие считывания штрих кода
            // Обработчику действия на текущем экране
            notificationService.notify(INotification.Code.SCANNER_BARCODE, "", event.getData(), "");
            return true;
        }
        return false;
    }
}
