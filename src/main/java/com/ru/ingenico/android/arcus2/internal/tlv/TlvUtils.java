/*
 * Reads, writes and skips BER-TLV labels, lengths and values. Lengths use a short form for 0-127,
 * 0x81 followed by one byte, or 0x82 followed by two big-endian bytes. The ByteBuffer methods
 * consume what they read, while the byte-array reader leaves its input untouched.
 */
package com.ru.ingenico.android.arcus2.internal.tlv;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;

public class TlvUtils {

    public static int getTagLength(@Nullable ByteBuffer in) {
        int len = 0;
        int read;
        // Returns 0 for null or empty input, or when a long-form prefix lacks its following bytes;
        // the prefix byte is still consumed. For example, 81 C8 gives 200 and 82 01 2C gives 300.
        if (in != null && in.hasRemaining()) {
            read = (in.get() & 0xFF);
            switch (read) {
                case 0x82:
                    if (in.remaining() >= 2) {
                        len = (in.get() & 0xFF) << 8;
                        len += (in.get() & 0xFF);
                    }
                    break;
                case 0x81:
                    if (in.remaining() >= 1) {
                        len = (in.get() & 0xFF);
                    }
                    break;
                default:
                    len = read;
                    break;
            }
        }
        return len;
    }

    public static int getTagLength(@Nullable byte[] in) {
        int len = 0;
        if (in != null && in.length != 0) {
            switch (in[0]) {
                case (byte) 0x82:
                    if (in.length >= 3) {
                        len = (in[1] & 0xFF) << 8;
                        len += (in[2] & 0xFF);
                    }
                    break;
                case (byte) 0x81:
                    if (in.length >= 2) {
                        len = (in[1] & 0xFF);
                    }
                    break;
                default:
                    len = in[0];
                    break;
            }
        }
        return len;
    }

    /**
     * Encodes a length in BER-TLV length format.
     */
    public static
    @NonNull
    byte[] getTagLength(int size) {
        byte[] result;
        // size >> 7 picks the form: 0 means 0-127 in one byte, 1 means 128-255 as 0x81 plus one
        // byte, and anything else is 0x82 plus two bytes, so 300 encodes as 82 01 2C.
        switch (size >> 7) {
            case 0:
                result = new byte[]{(byte) size};
                break;
            case 1:
                result = new byte[]{(byte) 0x81, (byte) size};
                break;
            default:
                result = new byte[3];
                result[0] = (byte) 0x82;
                result[1] = (byte) ((size & 0xFF00) >> 8);
                result[2] = (byte) (size & 0xFF);
                break;
        }
        return result;
    }

    public static ByteBuffer skipLabel(ByteBuffer in) {
        int c;
        // Precedence makes this (c + 1) & 0x1f, which is 0 only when the low five bits of the
        // first byte are all set. In that case the loop consumes bytes while bit 0x80 is set, plus
        // the first byte without it, so 9F 02 is skipped as two bytes.
        if (in.hasRemaining() && ((c = in.get()) + 1 & 0x1f) == 0) {
            while (in.hasRemaining() && ((c = in.get()) & 0x80) != 0) ;
        }
        return in;
    }

    public static ByteBuffer skipValue(ByteBuffer in) {
        if (in.hasRemaining()) {
            int len;
            switch (len = in.get() & 0xff) {
                case 129:
                    if (in.hasRemaining()) {
                        len = in.get() & 0xff;
                    } else {
                        return in;
                    }
                    break;
                case 130:
                    if (in.remaining() >= 2) {
                        int high = in.get() & 0xff; //High byte
                        int low = in.get() & 0xff; //Low byte
                        len = (high << 8) + low;
                    } else {
                        return in;
                    }
                    break;
            }
            // If fewer bytes remain than the decoded length, only the length bytes are skipped and
            // the position stays at the start of the value.
            if (in.remaining() >= len) {
                in.position(in.position() + len);
            }
        }
        return in;
    }

    public static ByteBuffer skipTag(ByteBuffer in) {
        return skipValue(skipLabel(in));
    }

}
