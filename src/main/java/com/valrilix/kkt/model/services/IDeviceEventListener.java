/*
 * Callback that receives a device event and answers with a boolean.
 */
package com.valrilix.kkt.model.services;

public interface IDeviceEventListener {
    boolean onDeviceEvent(DeviceEvent pEvent);
}
