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

@RunWith(RobolectricTestRunner.class)
public class DefaultDeviceEventServiceTest {
    private static void press(DefaultDeviceEventService service, int keyCode) {
        service.addEvent(new AndroidKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 7, 0)));
    }

    /** Keys that come while the scanner still reads the first ones reach it, so the whole barcode is read. */
    @Test
    public void keysArrivingWhileTheScannerReadsAreNotLost() throws Exception {
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch restQueued = new CountDownLatch(1);
        BlockingQueue<String> barcodes = new LinkedBlockingQueue<>();
        HIDScanner scanner = new HIDScanner() {
            @Override
            public boolean processKeyEvents(List<DeviceEvent.KeyEvent> events) {
                reading.countDown();
                try {
                    restQueued.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.processKeyEvents(events);
            }

            @Override
            protected void sendEvent(DeviceEvent event) {
                barcodes.add(event.getData());
            }
        };
        DefaultDeviceEventService service = new DefaultDeviceEventService();
        service.setProcessorDevice(7, scanner);
        press(service, KeyEvent.KEYCODE_4);
        assertTrue(reading.await(5, TimeUnit.SECONDS));
        for (char c : "600000000007".toCharArray()) {
            press(service, KeyEvent.KEYCODE_0 + (c - '0'));
        }
        press(service, KeyEvent.KEYCODE_ENTER);
        // the service's thread hands the keys on within this pause, while the scanner is still busy
        Thread.sleep(300);
        restQueued.countDown();
        assertEquals("4600000000007", barcodes.poll(5, TimeUnit.SECONDS));
    }
}
