/*
 * Reads little-endian integers and byte runs from a private copy of a byte array, advancing a
 * cursor. Reading past the end throws IllegalStateException and leaves the cursor unchanged.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols.shtrih;

public class ShtrihArrayInputStream {
    private byte[] array;
    private int pos;

    public ShtrihArrayInputStream() {
        this(new byte[0], 0);
    }

    public ShtrihArrayInputStream(byte[] data) {
        this(data, 0);
    }

    /**
     * init resets pos to 0, so pos has to be assigned after it.
     */
    public ShtrihArrayInputStream(byte[] data, int pos) {
        init(data, 0, data.length);
        this.pos = pos;
    }

    void init(byte[] data, int ofs, int len) {
        array = new byte[len];
        System.arraycopy(data, ofs, array, 0, array.length);
        pos = 0;
    }

    public byte readByte() {
        return (byte) readLong(1);
    }

    public short readShort() {
        return (short) readLong(2);
    }

    public int readInt() {
        return (int) readLong(4);
    }

    /**
     * Byte pos+len-1 is taken first and shifted up, so bytes 34 12 give 0x1234; len 0 returns 0.
     */
    public long readLong(int len) {
        if (pos + len > array.length)
            throw new IllegalStateException("pos is after array length");
        long ret = 0;
        for (int i = len - 1; i >= 0; i--) {
            ret |= ((long)(array[pos + i] & 0xff));
            if (i > 0) {
                ret <<= 8;
            }
        }
        pos += len;
        return ret;
    }

    public byte[] readArray(int len) {
        if (pos + len > array.length)
            throw new IllegalStateException("pos is after array length");
        byte[] ret = new byte[len];
        System.arraycopy(array, pos, ret, 0, len);
        pos += len;
        return ret;
    }
}
