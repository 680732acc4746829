/*
 * Marker interface that adds no methods to the pluggable device contract.
 */
package com.valrilix.kkt.model.pluggabledevices;

public interface IInputDevice extends IPluggableDevice {
}
