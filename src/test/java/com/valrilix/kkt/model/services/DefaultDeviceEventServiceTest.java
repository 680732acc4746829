package com.valrilix.kkt.model.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.valrilix.kkt.model.pluggabledevices.HIDScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DefaultDeviceEventServiceTest {
    private static void press(DefaultDeviceEventService service, int keyCode) {
        service.addEvent(new AndroidKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 7, 0)));
    }

    private static void type(DefaultDeviceEventService service, String digits) {
        for (char c : digits.toCharArray()) {
            press(service, KeyEvent.KEYCODE_0 + (c - '0'));
        }
    }

    /**
     * A service reading device 7 with a HID scanner whose barcodes go to the queue. The first read that holds
     * matches counts held down and waits for release before the scanner reads it.
     */
    private static DefaultDeviceEventService scanning(BlockingQueue<String> barcodes, Predicate<List<DeviceEvent.KeyEvent>> holds,
                                                      CountDownLatch held, CountDownLatch release) {
        DefaultDeviceEventService service = new DefaultDeviceEventService();
        service.setProcessorDevice(7, new HIDScanner() {
            @Override
            public boolean processKeyEvents(List<DeviceEvent.KeyEvent> events) {
                if (held.getCount() > 0 && holds.test(events)) {
                    held.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return super.processKeyEvents(events);
            }

            @Override
            protected void sendEvent(DeviceEvent event) {
                barcodes.add(event.getData());
            }
        });
        return service;
    }

    /** Keys that come while the scanner still reads the first ones reach it, so the whole barcode is read. */
    @Test
    public void keysArrivingWhileTheScannerReadsAreNotLost() throws Exception {
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch restQueued = new CountDownLatch(1);
        BlockingQueue<String> barcodes = new LinkedBlockingQueue<>();
        DefaultDeviceEventService service = scanning(barcodes, events -> true, reading, restQueued);
        press(service, KeyEvent.KEYCODE_4);
        assertTrue(reading.await(5, TimeUnit.SECONDS));
        type(service, "600000000007");
        press(service, KeyEvent.KEYCODE_ENTER);
        // the service's thread hands the keys on within this pause, while the scanner is still busy
        Thread.sleep(300);
        restQueued.countDown();
        assertEquals("4600000000007", barcodes.poll(5, TimeUnit.SECONDS));
    }

    /** A key of the next barcode that comes while the scanner ends one barcode is kept for the next. */
    @Test
    public void aKeyArrivingWhileABarcodeEndsStartsTheNextOne() throws Exception {
        CountDownLatch ending = new CountDownLatch(1);
        CountDownLatch nextKeyQueued = new CountDownLatch(1);
        BlockingQueue<String> barcodes = new LinkedBlockingQueue<>();
        DefaultDeviceEventService service = scanning(barcodes, events -> events.get(events.size() - 1).getVirtualCode() == 13,
                ending, nextKeyQueued);
        type(service, "4600000000007");
        press(service, KeyEvent.KEYCODE_ENTER);
        assertTrue(ending.await(5, TimeUnit.SECONDS));
        press(service, KeyEvent.KEYCODE_4);
        Thread.sleep(300);
        nextKeyQueued.countDown();
        assertEquals("4600000000007", barcodes.poll(5, TimeUnit.SECONDS));
        type(service, "600000000014");
        press(service, KeyEvent.KEYCODE_ENTER);
        assertEquals("4600000000014", barcodes.poll(5, TimeUnit.SECONDS));
    }
}
