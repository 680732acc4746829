package com.valrilix.kkt.model.pluggabledevices.transports.USBDrivers;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to probe for USB devices.
 *
 * @see #getDefaultProber()
 *
 */
public class UsbSerialProber {
    /**
     * Maps vendor and product ID pairs to driver classes; probeDevice consults only this table.
     */
    private final ProbeTable mProbeTable;

    /**
     * Creates a new prober with the given {@link ProbeTable}.
     *
     * @param table the {@link ProbeTable} containing the (vendor, product) pairs
     *              and the {@link UsbSerialDriver} implementations.
     */
    public UsbSerialProber(ProbeTable table) {
        mProbeTable = table;
    }

    /**
     * Creates a new prober with the default USB serial device table.
     */
    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(getDefaultProbeTable());
    }

    /**
     * Returns a new {@link ProbeTable} containing all known USB serial devices.
     */
    public static ProbeTable getDefaultProbeTable() {
        final ProbeTable probeTable = new ProbeTable();

        // Registering a class here is the only way probeDevice can return an instance of it.
        probeTable.addDriver( CdcAcmSerialDriver.class);
        probeTable.addDriver( Cp21xxSerialDriver.class);
        probeTable.addDriver( FtdiSerialDriver.class);
        probeTable.addDriver( ProlificSerialDriver.class);
        probeTable.addDriver( Ch34xSerialDriver.class);

        return probeTable;
    }

    /**
     * Finds and builds all possible {@link com.valrilix.kkt.model.pluggabledevices.transports.USBDrivers.UsbSerialDriver} from the currently attached USB devices.
     *
     * @param usbManager the {@link UsbManager}.
     * @return a list of available {@link com.valrilix.kkt.model.pluggabledevices.transports.USBDrivers.UsbSerialDriver} instances.
     */
    public List<UsbSerialDriver> findAllDrivers(final UsbManager usbManager) {
        final List<UsbSerialDriver> result = new ArrayList<UsbSerialDriver>();

        for (final UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            final UsbSerialDriver driver = probeDevice(usbDevice);
            if (driver != null) {
                result.add(driver);
            }
        }

        return result;
    }

    /**
     * Same as the single-argument version, but also asks for permission on every matched device
     * using the given intent.
     */
    public List<UsbSerialDriver> findAllDrivers(final UsbManager usbManager, final PendingIntent intent) {
        final List<UsbSerialDriver> result = new ArrayList<UsbSerialDriver>();

        for (final UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            final UsbSerialDriver driver = probeDevice(usbDevice);

            if (driver != null) {
                // Permission requests are asynchronous, so the returned drivers may not be usable
                // yet.
                usbManager.requestPermission(usbDevice, intent);
                result.add(driver);
            }
        }

        return result;
    }


    /**
     * Probes a single device for a compatible driver.
     *
     * @param usbDevice the usb device to probe.
     * @return a new instance of the {@link com.valrilix.kkt.model.pluggabledevices.transports.USBDrivers.UsbSerialDriver} implementation, or
     *         null if no match found.
     */
    public UsbSerialDriver probeDevice(final UsbDevice usbDevice) {
        final int vendorId = usbDevice.getVendorId();
        final int productId = usbDevice.getProductId();

        // Matching uses only vendor and product IDs; the device class is never looked at.
        final Class<? extends UsbSerialDriver> driverClass = mProbeTable.findDriver(vendorId, productId);
        if (driverClass != null) {
            final UsbSerialDriver driver;
            try {
                // Each registered class must declare a public constructor taking exactly one
                // UsbDevice, since getConstructor sees only public ones.
                final Constructor<? extends UsbSerialDriver> ctor =
                        driverClass.getConstructor(new Class[] {UsbDevice.class});
                driver = ctor.newInstance(usbDevice);
            } catch (final NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (final IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (final InstantiationException e) {
                throw new RuntimeException(e);
            } catch (final IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (final InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            return driver;
        }

        // Null means no table entry matched, not an error.
        return null;
    }
}
