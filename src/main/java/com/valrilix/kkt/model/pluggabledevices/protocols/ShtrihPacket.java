package com.valrilix.kkt.model.pluggabledevices.protocols;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * One command frame of the cash-register protocol and its answer. The frame is STX, a length byte,
 * the command code (one byte, or a 0xFF/0xFE prefix and one byte), the parameters and the XOR of
 * every byte from the length on. Numbers go little-endian in a fixed number of bytes; the answer
 * is read back in order with GetParam/GetParamBytes, starting at the result code.
 */
public class ShtrihPacket {
    private static final byte STX = 0x2;
    private static final Charset CP1251 = Charset.forName("windows-1251");

    /** Command bytes: one for a plain command, two for an extended one. */
    private byte[] command = new byte[0];
    private final ByteArrayOutputStream params = new ByteArrayOutputStream();

    /** Answer data after the command bytes, and the read position in it. */
    private byte[] answer = new byte[0];
    private int position;

    public void SetNull() {
        command = new byte[0];
        params.reset();
        answer = new byte[0];
        position = 0;
    }

    public void SetCommand(byte code) {
        command = new byte[]{code};
    }

    public void SetCommandAdditional(byte code) {
        command = new byte[]{(byte) 0xFF, code};
    }

    public void SetCommandAdditionalFE(byte code) {
        command = new byte[]{(byte) 0xFE, code};
    }

    /** Writes the low nBytes of the value, lowest byte first. */
    public void AddParam(long value, int nBytes) {
        for (int i = 0; i < nBytes; i++) {
            params.write(i < 8 ? (int) (value >>> (8 * i)) & 0xFF : 0);
        }
    }

    /** Writes exactly nBytes: the array cut to that length, or padded with zeros. */
    public void AddParam(byte[] value, int nBytes) {
        for (int i = 0; i < nBytes; i++) {
            params.write(value != null && i < value.length ? value[i] : 0);
        }
    }

    public byte[] GetPacket() {
        byte[] data = params.toByteArray();
        int length = command.length + data.length;
        byte[] frame = new byte[length + 3];
        frame[0] = STX;
        frame[1] = (byte) length;
        System.arraycopy(command, 0, frame, 2, command.length);
        System.arraycopy(data, 0, frame, 2 + command.length, data.length);
        frame[frame.length - 1] = lrc(frame, 1, length + 1);
        return frame;
    }

    /**
     * Takes the answer frame from the buffer. Returns 0 when it is whole and answers the command
     * sent; 1 no STX, 2 the length runs past the buffer, 3 wrong checksum, 4 another command.
     */
    public int FromBuffer(byte[] buffer, int length) {
        answer = new byte[0];
        position = 0;
        if (length < 3 || buffer[0] != STX) {
            return 1;
        }
        int frameLength = buffer[1] & 0xFF;
        if (frameLength + 3 > length) {
            return 2;
        }
        if (lrc(buffer, 1, frameLength + 1) != buffer[frameLength + 2]) {
            return 3;
        }
        if (frameLength < command.length
                || !Arrays.equals(command, Arrays.copyOfRange(buffer, 2, 2 + command.length))) {
            return 4;
        }
        answer = Arrays.copyOfRange(buffer, 2 + command.length, 2 + frameLength);
        return 0;
    }

    /** Next nBytes of the answer as an unsigned little-endian number; missing bytes count as 0. */
    public long GetParam(int nBytes) {
        long value = 0;
        for (int i = 0; i < nBytes; i++, position++) {
            if (position < answer.length && i < 8) {
                value |= (long) (answer[position] & 0xFF) << (8 * i);
            }
        }
        return value;
    }

    /** Next nBytes of the answer, or fewer when the answer ends first. */
    public byte[] GetParamBytes(int nBytes) {
        int from = Math.min(position, answer.length);
        int to = Math.min(answer.length, from + Math.max(nBytes, 0));
        position = from + Math.max(nBytes, 0);
        return Arrays.copyOfRange(answer, from, to);
    }

    /** Number of answer bytes after the command code, the result code included. */
    public int GetDataLength() {
        return answer.length;
    }

    private static byte lrc(byte[] data, int offset, int length) {
        byte sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum ^= data[i];
        }
        return sum;
    }

    public static void Sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Text in the device's code page, up to the first zero byte. */
    public static String FromBytesToString(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, CP1251).trim();
    }

    /** A number of nBytes bytes as decimal text; all bytes 0xFF (not set) give "". */
    public static String FromLongToString(long value, byte nBytes) {
        long unset = nBytes >= 8 ? -1L : (1L << (8 * nBytes)) - 1;
        if (value == unset) {
            return "";
        }
        return Long.toString(value);
    }

    /** Three bytes: day, month, year within the century as "dd.MM.yyyy", or hours, minutes, seconds as "HH:mm:ss". */
    public static String FromBytesToDateString(byte[] bytes, boolean isDate) {
        int[] v = new int[3];
        for (int i = 0; i < 3; i++) {
            v[i] = i < bytes.length ? bytes[i] & 0xFF : 0;
        }
        if (isDate) {
            return String.format("%02d.%02d.%04d", v[0], v[1], 2000 + v[2]);
        }
        return String.format("%02d:%02d:%02d", v[0], v[1], v[2]);
    }

    /** Inverse of FromBytesToDateString. */
    public static byte[] FromDateTimeStringToBytes(String text, boolean isDate) {
        String[] parts = text.trim().split(isDate ? "\\." : ":");
        byte[] bytes = new byte[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            int value = Integer.parseInt(parts[i].trim());
            bytes[i] = (byte) (isDate && i == 2 ? value % 100 : value);
        }
        return bytes;
    }

    /** Version bytes are characters, joined with dots: {'1', '0'} gives "1.0". */
    public static String FromBytesToStringVersion(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length && i < bytes.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append((char) (bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Digits of a barcode as a number; text that is no number gives 0. */
    public static long FromStringToLong(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
