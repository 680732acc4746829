/*
 * Base class for commands that name a device, holding which device a message refers to.
 * Device.getDeviceByName matches the name exactly and case-sensitively, and returns UNKNOWN for
 * any other name or for null.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.support.annotation.NonNull;

abstract class DeviceCommand extends Arcus2ProtocolCommand {

    enum Device {
        PRINTER("PRINTER"),
        SOCKET("SOCKET"),
        UNKNOWN("");

        private String name = "";

        Device(String name) {
            this.name = name;
        }

        static Device getDeviceByName(String deviceName) {
            for (Device device : values()) {
                if (device.name.equals(deviceName))
                    return device;
            }

            return UNKNOWN;
        }
    }

    protected Device device = Device.UNKNOWN;

    DeviceCommand(@NonNull CommandType commandType) {
        super(commandType);
    }
}
