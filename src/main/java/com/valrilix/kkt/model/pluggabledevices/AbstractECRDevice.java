/*
 * Abstract subclass of AbstractPluggableDevice that adds no members of its own.
 */
package com.valrilix.kkt.model.pluggabledevices;

public abstract class AbstractECRDevice extends AbstractPluggableDevice {
}
