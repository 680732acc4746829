package com.valrilix.kkt.model.pluggabledevices.external_devices;

/**
 * Network address (host and TCP port) under which the hub exposes an opened device.
 */
public class ExternalDeviceAddress {
    private final String mAddress;
    private final int mPort;

    public ExternalDeviceAddress(String address, int port) {
        mAddress = address;
        mPort = port;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getPort() {
        return mPort;
    }
}
