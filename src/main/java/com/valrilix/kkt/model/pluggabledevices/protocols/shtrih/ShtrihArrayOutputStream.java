/*
 * Collects little-endian integers and byte runs in a growing buffer; getBytes returns a trimmed
 * copy of the count bytes written so far.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih;

import java.util.Arrays;

public class ShtrihArrayOutputStream {
    protected byte[] array = new byte[256 * 2];
    protected int count = 0;

    public void clear() {
        count = 0;
        Arrays.fill(array, (byte)0);
    }

    private void ensureArray(int len) {
        // Grows once count+len reaches the length, even on an exact fit: count 510 plus 2 gives
        // 512, so the 512-byte buffer doubles to 1024.
        if (count + len >= array.length) {
            byte[] tempArray = new byte[Math.max(array.length << 1, count + len)];
            System.arraycopy(array, 0, tempArray, 0, count);
            array = tempArray;
        }
    }

    public void writeByte(byte value) {
        write(value, 1);
    }

    public void writeShort(short value) {
        write(value, 2);
    }

    public void writeInt(int value) {
        write(value, 4);
    }

    public void writeLong(long value) {
        write(value, 8);
    }

    /**
     * Lowest byte first, so writeShort(0x1234) appends 34 12; a len above 8 is rejected.
     */
    private void write(long value, int len) {
        if (len < 0 || len > 8)
            throw new IllegalArgumentException("invalid length");
        ensureArray(len);
        for (int i = 0; i < len; i++) {
            array[count++] = (byte) (value >> (i * 8));
        }
    }

    /**
     * Copies only the first len bytes of buf.
     */
    public void write(byte[] buf, int len) {
        if (len < 0 || len > buf.length)
            throw new IllegalArgumentException("invalid length");
        ensureArray(len);
        System.arraycopy(buf, 0, array, count, len);
        count += len;
    }

    public byte[] getBytes() {
        byte[] ret = new byte[count];
        System.arraycopy(array, 0, ret, 0, count);
        return ret;
    }
}
