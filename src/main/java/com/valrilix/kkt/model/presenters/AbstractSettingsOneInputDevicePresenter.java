/*
 * Runs a connection test for a device configured through a single input. A one-second interval
 * timer connects to the device on its first tick, turns it on afterwards when it supports manual
 * power, and shows a countdown on the view. The test ends through finishTestConnection on a
 * timeout tick, a timer error, a scanned barcode or a back press. That method turns the device off
 * and disconnects it on the io scheduler, then disposes the timer on the main thread and shows
 * testResult: the barcode, the error message, or the empty string after a timeout.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valrilix.kkt.model.pluggabledevices.IManuallyTurnDevice;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.views.ISettingsOneDeviceView;

import java.util.concurrent.TimeUnit;

/*
Контроллер для конфигурирования устройств с одним типом ввода
 */
public abstract class AbstractSettingsOneInputDevicePresenter extends AbstractSettingsOneDevicePresenter{
    /**
     * Ticks below this value show a countdown, and the tick equal to it ends the test. For
     * example, tick 3 shows "Сканируйте (7)", and tick 10, about ten seconds in, finishes with an
     * empty result.
     */
    private static final int TEST_CONNECTION_TIMEOUT = 10;//цикл таймаута сканирования
    /**
     * Non-null only while a test is running, and finishTestConnection uses it as the sign that
     * there is a test to close.
     */
    private Disposable leftCounter = null;
    private String[] testResult = {""};

    @Override
    public void onClickTestConnection() {
        // Both the shown result and the stored one are cleared, so a previous test's barcode or
        // error is not shown again.
        setResult("");
        testResult[0] = "";
        enableTestButton(false);
        // The first tick comes after 1 ms and then one comes each second. interval emits on its
        // own timer thread, so the map step and its device calls run off the main thread.
        leftCounter = Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS)
                .map(new Function() {
                        @Override
                   public Object apply(Object o) throws Exception {
                    Long tick = (Long) o;
                    if(tick == 0L){
                        IPluggableDevice device = mDeviceManager.getDevice(uuid);
                        //  Внимание(!) Сначала нужно попробовать подключиться к устройству...
                        device.connect();
                        // ... а уж потом скомандовать на включение
                        if(device instanceof IManuallyTurnDevice){
                            ((IManuallyTurnDevice)device).TurnOn();
                        }
                    }
                    return tick;
                }

            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Long tick = (Long) o;
                                    // успешное подключение
                                    if(tick < TEST_CONNECTION_TIMEOUT) {
                                        ((ISettingsOneDeviceView)view).setResult("Сканируйте (" + String.valueOf(TEST_CONNECTION_TIMEOUT - tick) + ")");
                                    }else{
                                        // таймаут
                                        finishTestConnection();
                                    }
                                }
            },
                        new Consumer() {// ошибка при подключении
                            // An exception from connect or TurnOn in the map step ends the timer
                            // stream and lands here, and its message becomes the test result.
                            @Override
                            public void accept(Object error) throws Exception{
                                // остановка таймера
                                finishTestConnection();

                                // выставление результата
                                Throwable throwable = (Throwable) error;
                                throwable.printStackTrace();
                                testResult[0] = throwable.getMessage();
                }

        });

    }

    /*
    * переопределяет обработку баркода:
    * скан любого баркода завершает тест сканера
    * */
    @Override
    public boolean onScannerBarcode(String value){
        // Any barcode value is taken as a successful scan and becomes the result, and true is
        // returned unconditionally.
        testResult[0] = value;
        finishTestConnection();
        return true;

    }


    /*
    * переопределяем событие нажатия на back
    * как минимум, нам нужно закрыть соединение
    * */
    @Override
    public void back(){
        // закрываем соединение
        finishTestConnection();
        // The test is closed first, so the device shutdown is scheduled before the base back
        // handling runs.
        super.back();
    }

    /*
    * Метод остановки обратного отсчета для теста сканера
    * */
    private void finishTestConnection(){
        // Without a running test this does nothing, so back presses and barcodes outside a test
        // leave the device alone.
        if(leftCounter != null){
            // необходимо закрыть соединение...
            Single.just(Integer.valueOf(0)).map(new Function() {
                @Override
                public Object apply(Object o) throws Exception {
                    Integer value = (Integer)o;
                    // закрываем соединение
                    IPluggableDevice device = mDeviceManager.getDevice(uuid);
                    if(device instanceof IManuallyTurnDevice){
                        ((IManuallyTurnDevice)device).TurnOff();
                    }
                    device.disconnect();
                    return value;
                }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                        @Override
                        public void accept(Object value)  {
                            // The timer is disposed only after the device is off and disconnected,
                            // so countdown ticks can still update the view until then.
                            if (leftCounter != null) {
                                leftCounter.dispose();
                            }
                            setResult(testResult[0]);
                            leftCounter = null;
                        }
                    },
                    new Consumer(){
                        @Override
                        public void accept(Object error) {
                            Throwable throwable = (Throwable)error;
                            throwable.printStackTrace();
                            if (leftCounter != null) {
                                leftCounter.dispose();
                            }
                            setResult(testResult[0]);
                        }
                    }
                );
        }
    }
}
