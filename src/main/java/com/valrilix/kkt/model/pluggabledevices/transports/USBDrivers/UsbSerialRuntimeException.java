/*
 * Unchecked exception for USB serial device errors; each of its four constructors passes the
 * message, the cause, both or neither to RuntimeException and adds no state.
 */
package com.valrilix.kkt.model.pluggabledevices.transports.USBDrivers;

/**
 * Variant of {@link RuntimeException} for USB serial device errors.
 *
 */
public class UsbSerialRuntimeException extends RuntimeException {

    public UsbSerialRuntimeException() {
        super();
    }

    public UsbSerialRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public UsbSerialRuntimeException(String message) {
        super(message);
    }

    public UsbSerialRuntimeException(Throwable cause) {
        super(cause);
    }
}
