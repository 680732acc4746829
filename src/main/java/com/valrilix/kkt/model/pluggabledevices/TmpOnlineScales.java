/*
 * Simulated online scale: connect starts a thread that every five seconds sets a random gross
 * weight and sends a SCALE_WEIGHT notification with the net weight. getWeight subtracts the stored
 * tare from the gross weight. isConnectedNow is shared between the caller and the worker thread.
 * setZero and setProperties do nothing, and getDescription always throws.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.presenters.ChoiceList;

import java.util.Map;
import java.util.Random;

public class TmpOnlineScales extends AbstractPluggableDevice implements IOnlineScales {

    private Quantity tare = new Quantity(0);
    private Quantity weight = new Quantity(0);
    private boolean isConnectedNow = false;
    /**
     * Volatile so each worker sees whether a newer thread has replaced it.
     */
    private volatile Thread worker;

    @Override
    public void setTare(Quantity val) {
        tare = val;
    }

    @Override
    public String getPropertyPage() {
        return null;
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        return null;
    }

    @Override
    public void setProperties(Map<String, String> properties) {

    }

    @Override
    public void setZero() {
    }

    @Override
    public Quantity getWeight() {
        // The net value is built from the gross weight plus the tare's negative, so a weight of 10
        // with a tare of 2 reads 8.
        Quantity res = new Quantity(weight);
        res.add(tare.getNegative());
        return res;
    }

    @Override
    public void connect() throws PluggableDeviceException {
        isConnectedNow = true;
        // Each connect starts another thread. A thread stops when it finds the flag cleared or a
        // newer thread started, up to 5 seconds later.
        Thread thread = new Thread(() -> {
            while (isConnectedNow && worker == Thread.currentThread()) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // nextDouble lies in [0, 1), so the simulated gross weight lies in [0, 15).
                weight = new Quantity(new Random().nextDouble() * 15);
                getNotificationService().notify(INotification.Code.SCALE_WEIGHT, "", getWeight().toString(), "");
            }

        });
        worker = thread;
        thread.start();
    }

    @Override
    public void disconnect() {
        // Only clears the flag, so a worker that is sleeping still sets one more weight and sends
        // one more notification before it exits.
        isConnectedNow = false;
    }

    @Override
    public boolean isConnected() {
        return isConnectedNow;
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        // This device gives no description and always signals that as an exception.
        throw new PluggableDeviceException("Не поддерживается");
    }

    @Override
    public String getDeviceName() {
        return "TmpOnlineScales";
    }
}
