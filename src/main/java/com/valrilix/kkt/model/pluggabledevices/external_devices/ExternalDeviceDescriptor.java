/*
 * Parses one device line from the hub's list reply into a connection id, a device type, vendor and
 * product ids and a description, and matches it against requested ids. from() is the only way to
 * build an instance. Any line it cannot accept becomes an IllegalArgumentException, which the
 * hub's list reader uses to skip that line. Ids are stored as shorts and read back masked to
 * 0..0xffff.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

public class ExternalDeviceDescriptor {

    public enum DeviceType {
        HID,
        TTYUSB
    }

    private short mConnectionId;
    private short mVendorId;

    private short mProductId;

    private DeviceType mType;
    private String mDescription;

    private ExternalDeviceDescriptor() {
    }

    /**
     * Expects at least five tab-separated fields: decimal connection id, type, hex vendor id, hex
     * product id and description; further fields are ignored. For example
     * "3\tttyACM\t0a1b\t2c3d\tScanner" gives id 3, type TTYUSB, vid 0x0a1b and pid 0x2c3d.
     */
    public static ExternalDeviceDescriptor from(String deviceDescriptor) throws IllegalArgumentException {
        ExternalDeviceDescriptor externalDeviceDescriptor = null;

        if (deviceDescriptor == null) throw new IllegalArgumentException("deviceDescriptor is null");

        String[] data = deviceDescriptor.split("\\t");


        if (data.length < 5) throw new IllegalArgumentException("invalid deviceDescriptor format");

        try
        {
            // A connection id that is not a decimal number in the short range rejects the whole
            // line through the catch below.
            short devId = Short.parseShort(data[0]);

            // An unparsable VID or PID is stored as 0 and does not reject the line.
            // IDs up to ffff are kept as their low 16 bits, so hex 8086 is stored as well.
            short vpId = 0;
            try {
                vpId = (short) Integer.parseInt(data[2], 16);
            } catch (Exception ignore) {}

            short pId = 0;
            try {
                pId = (short) Integer.parseInt(data[3], 16);
            } catch (Exception ignore) {}

            externalDeviceDescriptor = new ExternalDeviceDescriptor();
            externalDeviceDescriptor.mConnectionId = devId;
            externalDeviceDescriptor.mProductId = pId;
            externalDeviceDescriptor.mVendorId = vpId;
            externalDeviceDescriptor.mDescription = data[4];

            if (data[1].equalsIgnoreCase("hid")) {
                externalDeviceDescriptor.mType = DeviceType.HID;
            } else if (data[1].equalsIgnoreCase("ttyusb") || "ttyacm".equalsIgnoreCase(data[1])) {
                externalDeviceDescriptor.mType = DeviceType.TTYUSB;
            } else {
                // Если не hid, ttyusb или ttyacm, то неизвестный нам тип устройства. Пропустим.
                throw new Exception();
            }
        }
        catch(Exception ignore) {
            throw new IllegalArgumentException("invalid deviceDescriptor format");
        }

        return externalDeviceDescriptor;
    }

    public int getConnectionId() {
        return mConnectionId;
    }

    /**
     * Arguments outside 0..0xffff never match, because the stored ids are compared after masking.
     */
    public boolean isSupported(int venderId, int productId) {
        return ((mProductId & 0xffff) == productId) && ((mVendorId & 0xffff) == venderId);
    }

    public boolean isSupported(int vidPid) {
        // vidPid carries the vendor id in its high 16 bits and the product id in its low 16, as
        // built by HubProxy.connectWith(vid, pid). The unsigned shift keeps vendor ids of 0x8000
        // and above intact, so 0x12345678 matches vid 0x1234 and pid 0x5678.
        return ((vidPid >>> 16) == (mVendorId & 0xffff)) && ((vidPid & 0xffff) == (mProductId & 0xffff));
    }

    // ---------------------------------- getters ---------------------------------------------------------

    public int getVid() {
        return mVendorId & 0xffff;
    }

    public int getPid() {
        return mProductId & 0xffff;
    }

    public String getDescription() {
        return mDescription;
    }

    public DeviceType getType() {
        return mType;
    }

    // ----------------------------------------------------------------------------------------------------

}
