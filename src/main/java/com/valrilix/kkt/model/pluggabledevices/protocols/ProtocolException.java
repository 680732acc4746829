/*
 * Unchecked exception whose CODE value tells why a protocol frame was rejected: wrong size or bad
 * data.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols;

public class ProtocolException extends RuntimeException {
    public enum CODE {
        ILLEGAL_SIZE,
        ILLEGAL_DATA
    }

    private final CODE code;

    public ProtocolException(CODE code) {
        this.code = code;
    }

    public CODE getCode() {
        return code;
    }
}
