/*
 * Turns raw Android key presses into key events with the codes from its key table and routes them.
 * addEvent(IAndroidKeyEvent) queues presses, and a daemon thread started in the constructor takes
 * each one. That thread swaps a reconnected device id for its alias and converts key-down presses
 * through the static key table. It hands the result to the processor registered for that device
 * with setProcessorDevice, or else to the listeners on the main thread. Each processor owns a
 * thread that passes its buffered keys to a keyboard-like device in batches, and hasDevice
 * recognises a device that came back under a new id by comparing names.
 */
package com.valrilix.kkt.model.services;

import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.valrilix.kkt.model.domainobjects.NumberFormat;
import com.valrilix.kkt.model.pluggabledevices.IKeyboardLikeDevice;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultDeviceEventService implements IDeviceEventService {
    /**
     * Android key codes mapped to the numbers carried by DeviceEvent.KeyEvent. Keys not listed
     * here are dropped by getMappedKey, and two Android codes can share a value, as BACK and
     * ESCAPE both give 27.
     */
    private static final Map<Integer, Integer> KeyMap = new HashMap<>();
    static {
        KeyMap.put(KeyEvent.KEYCODE_DEL, 8);
        KeyMap.put(KeyEvent.KEYCODE_TAB, 9);
        KeyMap.put(KeyEvent.KEYCODE_ENTER, 13);

        KeyMap.put(KeyEvent.KEYCODE_CAPS_LOCK, 20);
        KeyMap.put(KeyEvent.KEYCODE_BACK, 27);
        KeyMap.put(KeyEvent.KEYCODE_ESCAPE, 27);
        KeyMap.put(KeyEvent.KEYCODE_SPACE, 32);
        KeyMap.put(KeyEvent.KEYCODE_PAGE_UP, 33);
        KeyMap.put(KeyEvent.KEYCODE_PAGE_DOWN, 34);
        KeyMap.put(KeyEvent.KEYCODE_MOVE_END, 35);
        KeyMap.put(KeyEvent.KEYCODE_MOVE_HOME, 36);
        KeyMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 37);
        KeyMap.put(KeyEvent.KEYCODE_DPAD_UP, 38);
        KeyMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 39);
        KeyMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 40);
        KeyMap.put(KeyEvent.KEYCODE_INSERT, 45);
        KeyMap.put(KeyEvent.KEYCODE_FORWARD_DEL, 46);

        KeyMap.put(KeyEvent.KEYCODE_0, 48);
        KeyMap.put(KeyEvent.KEYCODE_1, 49);
        KeyMap.put(KeyEvent.KEYCODE_2, 50);
        KeyMap.put(KeyEvent.KEYCODE_3, 51);
        KeyMap.put(KeyEvent.KEYCODE_4, 52);
        KeyMap.put(KeyEvent.KEYCODE_5, 53);
        KeyMap.put(KeyEvent.KEYCODE_6, 54);
        KeyMap.put(KeyEvent.KEYCODE_7, 55);
        KeyMap.put(KeyEvent.KEYCODE_8, 56);
        KeyMap.put(KeyEvent.KEYCODE_9, 57);

        KeyMap.put(KeyEvent.KEYCODE_A, 65);
        KeyMap.put(KeyEvent.KEYCODE_B, 66);
        KeyMap.put(KeyEvent.KEYCODE_C, 67);
        KeyMap.put(KeyEvent.KEYCODE_D, 68);
        KeyMap.put(KeyEvent.KEYCODE_E, 69);
        KeyMap.put(KeyEvent.KEYCODE_F, 70);
        KeyMap.put(KeyEvent.KEYCODE_G, 71);
        KeyMap.put(KeyEvent.KEYCODE_H, 72);
        KeyMap.put(KeyEvent.KEYCODE_I, 73);
        KeyMap.put(KeyEvent.KEYCODE_J, 74);
        KeyMap.put(KeyEvent.KEYCODE_K, 75);
        KeyMap.put(KeyEvent.KEYCODE_L, 76);
        KeyMap.put(KeyEvent.KEYCODE_M, 77);
        KeyMap.put(KeyEvent.KEYCODE_N, 78);
        KeyMap.put(KeyEvent.KEYCODE_O, 79);
        KeyMap.put(KeyEvent.KEYCODE_P, 80);
        KeyMap.put(KeyEvent.KEYCODE_Q, 81);
        KeyMap.put(KeyEvent.KEYCODE_R, 82);
        KeyMap.put(KeyEvent.KEYCODE_S, 83);
        KeyMap.put(KeyEvent.KEYCODE_T, 84);
        KeyMap.put(KeyEvent.KEYCODE_U, 85);
        KeyMap.put(KeyEvent.KEYCODE_V, 86);
        KeyMap.put(KeyEvent.KEYCODE_W, 87);
        KeyMap.put(KeyEvent.KEYCODE_X, 88);
        KeyMap.put(KeyEvent.KEYCODE_Y, 89);
        KeyMap.put(KeyEvent.KEYCODE_Z, 90);

        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_0, 96);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_1, 97);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_2, 98);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_3, 99);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_4, 100);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_5, 101);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_6, 102);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_7, 103);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_8, 104);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_9, 105);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, 106);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_ADD, 107);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, 109);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_COMMA, 110);
        KeyMap.put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, 111);

        KeyMap.put(KeyEvent.KEYCODE_F1, 112);
        KeyMap.put(KeyEvent.KEYCODE_F2, 113);
        KeyMap.put(KeyEvent.KEYCODE_F3, 114);
        KeyMap.put(KeyEvent.KEYCODE_F4, 115);
        KeyMap.put(KeyEvent.KEYCODE_F5, 116);
        KeyMap.put(KeyEvent.KEYCODE_F6, 117);
        KeyMap.put(KeyEvent.KEYCODE_F7, 118);
        KeyMap.put(KeyEvent.KEYCODE_F8, 119);
        KeyMap.put(KeyEvent.KEYCODE_F9, 120);
        KeyMap.put(KeyEvent.KEYCODE_F10, 121);
        KeyMap.put(KeyEvent.KEYCODE_F11, 122);
        KeyMap.put(KeyEvent.KEYCODE_F12, 123);

        KeyMap.put(KeyEvent.KEYCODE_SCROLL_LOCK, 145);

        KeyMap.put(KeyEvent.KEYCODE_SEMICOLON, 186);
        KeyMap.put(KeyEvent.KEYCODE_EQUALS, 187);
        KeyMap.put(KeyEvent.KEYCODE_COMMA, 188);
        KeyMap.put(KeyEvent.KEYCODE_MINUS, 189);
        KeyMap.put(KeyEvent.KEYCODE_PERIOD, 190);
        KeyMap.put(KeyEvent.KEYCODE_SLASH, 191);

        KeyMap.put(KeyEvent.KEYCODE_GRAVE, 192);

        KeyMap.put(KeyEvent.KEYCODE_LEFT_BRACKET, 219);
        KeyMap.put(KeyEvent.KEYCODE_BACKSLASH, 220);
        KeyMap.put(KeyEvent.KEYCODE_RIGHT_BRACKET, 221);
        KeyMap.put(KeyEvent.KEYCODE_APOSTROPHE, 222);
    }

    /**
     * Device id to the name InputDevice reported for it, filled lazily by hasDevice and used to
     * spot a device that returns under a new id.
     */
    private Map<Integer, String> knownDevices = new ConcurrentHashMap<>();
    /**
     * New device id to the id its processor is registered under; the dispatch thread and hasDevice
     * both swap an id through it before looking up eventListByDevice.
     */
    private Map<Integer, Integer> reconnectedDevices = new ConcurrentHashMap<>();
    private final ILog log = LogFactory.create(getClass());

    @Inject
    public DefaultDeviceEventService() {
        // The fields declared below the constructor are initialised before this body runs, so the
        // thread sees the queue. As a daemon it does not keep the process alive, and it exits only
        // if interrupted while waiting.
        Thread t = new Thread(() -> {
            while (true) {
                IAndroidKeyEvent e = null;
                try {
                    // Blocks until addEvent(IAndroidKeyEvent) queues a press.
                    e = events.take();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    break;
                }

                int deviceId = e.getDeviceId();
                // A device that reconnected under a new id is routed to the processor of its old
                // id; for example, presses from id 12 aliased to 7 go to the processor for 7.
                Integer aliasId = reconnectedDevices.get(deviceId);
                if (aliasId != null) {
                    deviceId = aliasId;
                }

                // Only key-down presses with a code in KeyMap survive; everything else yields null
                // and is skipped.
                DeviceEvent.KeyEvent mk = getMappedKey(e);

                if (mk != null) {
                    DeviceEventProcessor p = eventListByDevice.get(deviceId);
                    if (p != null) {
                        p.addKeyEvent(mk);
                    } else {
                        // Keys from a device without a processor go to the listeners on the main
                        // thread.
                        processInUi(new DeviceEvent(mk));
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }


    private final BlockingQueue<IAndroidKeyEvent> events = new ArrayBlockingQueue<>(1000);
    private final BlockingQueue<DeviceEvent> exEvents = new ArrayBlockingQueue<>(1000);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private List<IDeviceEventListener> listeners = new ArrayList<>();

    // Обработчики нажатий по идентификатору устройства ввода; нажатия с прочих устройств уходят слушателям в UI-потоке
    private final Map<Integer, DeviceEventProcessor> eventListByDevice = new ConcurrentHashMap<>();

    /**
     * Buffers keys for one keyboard-like device and feeds them to it from its own thread.
     * addKeyEvent and stop are called from other threads, so the buffer and both flags are only
     * touched while holding the buffer's lock.
     */
    class DeviceEventProcessor {
        private final List<DeviceEvent.KeyEvent> events = new ArrayList<>();
        // set by addKeyEvent, so a key added while the last copy is processed is not missed
        private boolean added;
        // set by stop, ends the processing thread
        private boolean stopped;
        IKeyboardLikeDevice device;

        DeviceEventProcessor(IKeyboardLikeDevice d) {
            device = d;
            new Thread(() -> {
                // Reused as the private copy the device receives, so the device never works on the
                // shared buffer.
                List<DeviceEvent.KeyEvent> evts = new ArrayList<>();
                while (true) {
                    synchronized (events) {
                        try {
                            // Woken by addKeyEvent or stop. The buffer is copied under the lock so
                            // processKeyEvents runs without blocking new keys.
                            while (!added && !stopped) events.wait();
                            if (stopped) break;
                            added = false;
                            evts.clear();
                            evts.addAll(events);
                        } catch (InterruptedException e) {
                            // прерывание ожидания игнорируется
                        }
                    }

                    if (evts.size() > 0) {
                        // taken before the device runs, since it may empty the list it is given
                        int count = evts.size();
                        try {
                            // The processed keys are removed only when the device accepts them or throws.
                            // Otherwise keys pile up and the next call gets the longer list, e.g.
                            // 1, then 1 and 2.
                            if (device.processKeyEvents(evts)) {
                                removeEvents(count);
                            }
                        } catch (Exception e) {
                            removeEvents(count);
                        }
                    }
                }
            }).start();
        }

        /**
         * Drops the first count keys, the ones the device just saw; keys added in the meantime sit
         * after them and are kept.
         */
        private void removeEvents(int count) {
            synchronized (events) {
                events.subList(0, count).clear();
            }
        }

        /**
         * Wakes the thread so it leaves its loop; keys still in the buffer are not passed to the
         * device.
         */
        void stop() {
            synchronized (events) {
                stopped = true;
                events.notifyAll();
            }
        }

        void addKeyEvent(DeviceEvent.KeyEvent e) {
            synchronized (events) {
                events.add(e);
                added = true;
                events.notifyAll();
            }
        }
    }

    /**
     * Posted once per queued event, so each run takes exactly one event. Listeners are asked in
     * the order they were added, and the first that returns true consumes the event, so the rest
     * are not called. An event that no listener accepts is dropped.
     */
    private final Runnable uiEventProcessor = () -> {
        try {
            DeviceEvent e = exEvents.take();
            if (e != null) {
                for (IDeviceEventListener l : listeners) {
                    if (l.onDeviceEvent(e)) {
                        log.d("send event (" + e.toString() + ")");
                        break;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    };

    private void processInUi(DeviceEvent e) {
        // Queued before the runnable is posted so that its take finds the event; add throws
        // IllegalStateException when 1000 events are already waiting.
        exEvents.add(e);
        uiHandler.post(uiEventProcessor);
    }

    /**
     * Looks the name up only the first time an id is seen; later calls for the same id leave the
     * map as it is.
     */
    private void introduceDevice(int deviceId) {
        if (!knownDevices.containsKey(deviceId)) {
            knownDevices.put(deviceId, InputDevice.getDevice(deviceId).getName());
        }
    }

    /**
     * Answers whether presses from deviceId reach a processor. Example: a processor is registered
     * on id 7, and its device reconnects as id 12. Id 12 has no processor, but its recorded name
     * equals the name of processor 7's device, so 12 is aliased to 7 and true is returned.
     */
    @Override
    public boolean hasDevice(int deviceId) {
        introduceDevice(deviceId);

        int devId = deviceId;

        if (reconnectedDevices.containsKey(deviceId)) {
            devId = reconnectedDevices.get(deviceId);
        }

        boolean res = eventListByDevice.containsKey(devId);
        if (res) {
            return true;
        }

        String dev = knownDevices.get(devId);
        if (dev != null) {
            for (Map.Entry<Integer, DeviceEventProcessor> i: eventListByDevice.entrySet()) {
                if (dev.equals(i.getValue().device.getDeviceName())) {
                    // Once the alias is stored, the next call for this id returns through the
                    // containsKey check above, and the dispatch thread routes its keys to the
                    // matched processor.
                    reconnectedDevices.put(devId, i.getKey());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sends an already-built event straight to the UI listeners, bypassing key mapping and the
     * per-device processors.
     */
    @Override
    public void addEvent(DeviceEvent e) {
        exEvents.add(e);
        uiHandler.post(uiEventProcessor);
    }

    @Override
    public void setProcessorDevice(int deviceId, IKeyboardLikeDevice d) {
        // Replacing a processor stops the old one's thread, and keys still in its buffer are not
        // carried over.
        DeviceEventProcessor old = eventListByDevice.put(deviceId, new DeviceEventProcessor(d));
        if (old != null) {
            old.stop();
        }
    }

    @Override
    public void removeProcessorDevice(int deviceId) {
        DeviceEventProcessor old = eventListByDevice.remove(deviceId);
        if (old != null) {
            old.stop();
        }

        // The aliases are walked over a snapshot so entries can be removed from the live map
        // during the loop. Each alias pointing at deviceId loses its recorded name as well, so a
        // later reconnect is matched by name afresh.
        Map<Integer, Integer> copyRecDev = new HashMap<>();
        copyRecDev.putAll(reconnectedDevices);

        for (Map.Entry<Integer, Integer> i : copyRecDev.entrySet()) {
            if (i.getValue() == deviceId) {
                if (reconnectedDevices.containsKey(i.getKey())) {
                    knownDevices.remove(i.getKey());
                    reconnectedDevices.remove(i.getKey());
                }
            }
        }

        knownDevices.remove(deviceId);
    }

    private static DeviceEvent.KeyEvent getMappedKey(IAndroidKeyEvent e) {
        if (e == null) {
            return null;
        }

        // Only ACTION_DOWN is kept, so a press and its release give a single event; the modifier
        // states are copied from the press.
        if (e.getAction() != KeyEvent.ACTION_DOWN) {
            return null;
        }

        Integer k = KeyMap.get(e.getKeyCode());
        if (k == null) {
            return null;
        }

        return new DeviceEvent.KeyEvent(k, e.getShift(), e.getAlt(), e.getCtrl());
    }

    @Override
    public void setListener(final IDeviceEventListener l) {
        // Duplicates are ignored, so each listener is asked at most once per event.
        if (!listeners.contains(l)) {

            listeners.add(l);
        }
    }

    @Override
    public void removeListener(IDeviceEventListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    @Override
    public void addEvent(IAndroidKeyEvent e) {
        // Only queues the press, since mapping and routing happen on the dispatch thread; add
        // throws IllegalStateException once 1000 presses are waiting.
        events.add(e);
        log.d(String.format(NumberFormat.LOCALE, "Device Id: %d; KeyCode: %d", e.getDeviceId(), e.getKeyCode()));
    }
}
