/*
 * Contract for devices fed buffered key events, reporting whether they consumed them.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.services.DeviceEvent;

import java.util.List;

public interface IKeyboardLikeDevice extends IInputDevice {
    boolean processKeyEvents(List<DeviceEvent.KeyEvent> events);
}
