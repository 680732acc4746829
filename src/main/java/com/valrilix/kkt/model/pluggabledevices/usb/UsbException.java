/*
 * Unchecked exception that carries a CODE naming the failed USB step. The message-only and
 * cause-only constructors set CUSTOM, and UsbCDCConnector passes a specific code with each throw.
 */
package com.valrilix.kkt.model.pluggabledevices.usb;

public class UsbException extends RuntimeException {
    enum CODE{
        CUSTOM,
        NOT_FOUND,
        NO_USB_PERMISSION,
        ALREADY_CONNECTED,
        NOT_CONNECTED,
        WRITE_ERROR,
        READ_ERROR,
    }

    private final CODE code;

    public CODE getCode() {
        return code;
    }

    public UsbException(Throwable cause) {
        super(cause);
        code = UsbException.CODE.CUSTOM;
    }

    public UsbException(String message) {
        super(message);
        code = UsbException.CODE.CUSTOM;
    }

    public UsbException(CODE code, String message) {
        super(message);
        this.code = code;
    }
}
