/*
 * Builds and reads messages made of tag, length and value fields behind a two-byte length prefix.
 * create gives a 2048-byte write buffer with the prefix reserved, and each put method appends one
 * field and then rewrites the prefix so it matches the bytes written; wrap reads an existing
 * buffer through the read methods. toBytes and toByteBuffer switch a written buffer to reading.
 */
package emv.receipt;

import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

// The first two bytes of the buffer hold the length of the rest of the message.
class TlvBuffer {
    private ByteBuffer buffer;

    private TlvBuffer() {
    }

    public static TlvBuffer create() {
        TlvBuffer tlv = new TlvBuffer();
        tlv.buffer = ByteBuffer.allocate(0x800);
        tlv.putShort(0);

        return tlv;
    }

    public static TlvBuffer wrap(ByteBuffer buffer) {
        Preconditions.checkArgument(buffer.limit() >= 2);

        TlvBuffer tlv = new TlvBuffer();
        tlv.buffer = buffer;

        return tlv;
    }

    public boolean hasRemaining() {
        return buffer.hasRemaining();
    }

    public boolean isEmpty() {
        return readLength() == 0;
    }

    public int readLength() {
        if (buffer.capacity() < 2) {
            return 0;
        }

        // Reads the prefix at absolute index 0, so the current position is left unchanged.
        return readUnsignedShortAt(0);
    }

    /**
     * Flips the buffer, so it belongs after the last put; a later put would write from position 0.
     */
    public byte[] toBytes() {
        ((Buffer) buffer).flip();

        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);

        return bytes;
    }

    public ByteBuffer toByteBuffer() {
        ((Buffer) buffer).flip();
        return buffer;
    }

    public int position() {
        return buffer.position();
    }

    public void rewind() {
        ((Buffer) buffer).rewind();
    }

    public int limit() {
        return buffer.limit();
    }

    public void putText(TlvTag tag, String text) {
        try {
            putTag(tag);
            putLength(text.length());
            putRaw(text.getBytes("cp1251"));

            fixLength();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void putBytes(TlvTag tag, byte[] bytes) {
        putTag(tag);
        putLength(bytes.length);
        putRaw(bytes);

        fixLength();
    }

    public void putEncodedString(TlvTag tag, String text) {
        putBytes(tag, HexEncoder.decode(text));
    }

    public void putSmallInt(TlvTag tag, int value) {
        putTag(tag);
        putLength(1);
        putByte(value);

        fixLength();
    }

    public int readUnsignedShort() {
        return buffer.getShort() & 0xffff;
    }

    public int readUnsignedShortAt(int index) {
        return buffer.getShort(index) & 0xffff;
    }

    public int readUnsignedByte() {
        return buffer.get() & 0xff;
    }

    public byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);

        return bytes;
    }

    private void fixLength() {
        // Example: after one 5-byte field behind the prefix the position is 7, so the prefix
        // becomes 5.
        short length = (short) (buffer.position() - 2);
        buffer.putShort(0, length);
    }

    private void putTag(TlvTag tag) {
        int value = tag.getValue();

        // Tags up to 0xFF take one byte; larger ones take two, high byte first.
        if (value <= 0xff) {
            putByte(value);
        } else {
            putByte((value >> 8) & 0xff);
            putByte(value & 0xff);
        }
    }

    private void putLength(int length) {
        // Example: 100 is written as 64, 200 as 81 C8 and 300 as 82 01 2C, the long forms
        // ResponseParser reads back.
        if (length <= 0x7f) {
            putByte(length);
        } else if (length <= 0xff) {
            putByte(0x81);
            putByte(length);
        } else {
            putByte(0x82);
            putShort(length);
        }
    }

    private void putShort(int value) {
        buffer.putShort((short) value);
    }

    private void putByte(int value) {
        buffer.put((byte) value);
    }

    private void putRaw(byte[] bytes) {
        buffer.put(bytes);
    }
}
