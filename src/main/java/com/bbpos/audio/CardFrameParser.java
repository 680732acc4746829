/*
 * Validates and interprets byte frames received from a reader device. unpackFrame matches the
 * first byte against the FrameType codes, computes the expected size with frameLength and checks
 * the trailing checksum. It then decrypts the body of FORMAT_ID_60 and FORMAT_ID_65 frames with
 * the static KEY, and returns either the frame or a one-byte status (240, 253, 254 or 255) that
 * getDecodeError maps to a DecodeResult. parseFields reads card fields from an unpacked card frame
 * into a string map, which isComplete and removeInvalidFields then inspect or prune. Command
 * replies have their own readers, such as parseKsn, parseApdu, parseExchangeData and
 * parseEpbFields. KEY is the only shared state and is written once, by the static initializer.
 */
package com.bbpos.audio;

import android.util.Base64;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds only static members, so every method works on the arrays and maps it is given; the one
 * shared value is KEY, filled by the static block before any method can run.
 */
final class CardFrameParser {
    /**
     * The static block reads only four of these twelve entries, at indexes 10, 9, 6 and 4 (length
     * - 2, length - 3, length / 2 and length / 3), so reordering, adding or removing entries
     * changes which ones feed KEY.
     */
    private static final String[] KEY_PARTS = new String[]{
        "645872474c4145655976733d0a",
        "4f43527631714c395378673d0a",
        "67346e6e437638586d49773d0a",
        "346d784c4c4472366d64593d0a",
        "4e515952452b52453542633d0a",
        "63563138597453555956493d0a",
        "446250757768485974614d3d0a",
        "4c644c44594a6355356b6f3d0a",
        "435a4a69714641737855383d0a",
        "435a704c63556e6c4d43413d0a",
        "735a6b352b6142575670343d0a",
        "2f4375344436316d6864673d0a"
    };
    /**
     * 16-byte key assembled by the static block and passed to ByteUtils.decrypt in unpackFrame; no
     * method in this class writes to it afterwards.
     */
    private static final byte[] KEY = new byte[16];
    /**
     * Returned for a null frame so callers receive an array rather than null; the same instance is
     * handed out every time, so it must not be written to.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    static {
        // Each of the four steps hex-decodes one KEY_PARTS entry, Base64-decodes the result with
        // default flags and copies its first 4 bytes into the next quarter of KEY: index 10 fills
        // bytes 0-3, index 9 bytes 4-7, index 6 bytes 8-11 and index 4 bytes 12-15. Each decoded
        // entry must yield at least 4 bytes, or arraycopy throws during class initialization.
        System.arraycopy(
            Base64.decode(ByteUtils.hexToBytes(KEY_PARTS[KEY_PARTS.length - 2]), 0),
            0,
            KEY,
            0,
            4
        );
        System.arraycopy(
            Base64.decode(ByteUtils.hexToBytes(KEY_PARTS[KEY_PARTS.length - 3]), 0),
            0,
            KEY,
            4,
            4
        );
        System.arraycopy(
            Base64.decode(ByteUtils.hexToBytes(KEY_PARTS[KEY_PARTS.length / 2]), 0),
            0,
            KEY,
            8,
            4
        );
        System.arraycopy(
            Base64.decode(ByteUtils.hexToBytes(KEY_PARTS[KEY_PARTS.length / 3]), 0),
            0,
            KEY,
            12,
            4
        );
    }

    /**
     * Maps a frame's first byte (code) to its total size in bytes, checksum included. For most
     * fixed-layout formats the field widths that parseFields walks, plus the checksum, add up to
     * this length; for FORMAT_ID_34 that is 1+6+2+10+1+1+152 = 173, plus 1 gives 174. Every code
     * here is distinct, so each lookup below finds at most one entry.
     */
    enum FrameType {
        COMMAND_GET_DEVICE_INFO(0,8),
        COMMAND_GET_BATTERY_VOLTAGE(9,5),
        COMMAND_GET_KSN(2,13),
        COMMAND_GET_PIN(152,4),
        COMMAND_GET_EPB(153,21),
        COMMAND_ENCRYPT_EXTERNAL_DATA(26,99),
        COMMAND_EXCHANGE_APDU(27,259),
        COMMAND_BATCH_EXCHANGE_APDU(33,259),
        COMMAND_EXCHANGE_DATA(34,263),
        COMMAND_ACK(241,5),
        FORMAT_ID_34(52,174),
        FORMAT_ID_36(54,168),
        FORMAT_ID_38(56,168),
        FORMAT_ID_39(57,188),
        FORMAT_ID_40(64,179),
        FORMAT_ID_41(65,193),
        FORMAT_ID_42(66,173),
        FORMAT_ID_43(67,109),
        FORMAT_ID_44(68,99),
        FORMAT_ID_46(70,183),
        FORMAT_ID_47(71,169),
        FORMAT_ID_48(72,174),
        FORMAT_ID_50(80,201),
        FORMAT_ID_51(81,112),
        FORMAT_ID_52(82,170),
        FORMAT_ID_53(83,75),
        FORMAT_ID_55(85,193),
        FORMAT_ID_56(86,176),
        FORMAT_ID_57(87,170),
        FORMAT_ID_58(88,176),
        FORMAT_ID_59(89,184),
        FORMAT_ID_60(96,310),
        FORMAT_ID_61(97,146),
        FORMAT_ID_64(100,116),
        FORMAT_ID_65(101,310),
        ;

        /**
         * Compared with the first frame byte after masking with 0xFF, so codes cover 0-255.
         */
        private final int code;
        /**
         * Used by frameLength for the fixed formats and by getDurationSeconds; for FORMAT_ID_60,
         * FORMAT_ID_65 and all COMMAND_ entries, frameLength reads the real size from the frame
         * header instead.
         */
        private final int length;

        FrameType(int c, int l) {
            this.code = c;
            this.length = l;
        }

        final int getCode() { return code; }

        /**
         * Estimates a frame's duration as (17 + length + 1) shifted left by 3 (times 8), divided
         * by 2000. For COMMAND_GET_BATTERY_VOLTAGE (code 9, length 5): 23 << 3 = 184, and 184 /
         * 2000 = 0.092 seconds. An unknown code returns 0.
         */
        static double getDurationSeconds(int c) {
            for (FrameType type : values()) {
                if (type.code == c)
                    return (double)((17 + type.length + 1) << 3) / 2000;
            }

            return 0;
        }

        /**
         * Linear search by code; an unknown code returns 0, which unpackFrame rejects because it
         * requires a positive length.
         */
        static int getLength(int c) {
            for (FrameType type : values()) {
                if (type.code == c)
                    return type.length;
            }

            return 0;
        }

        /**
         * True for every value that is not one of the ten COMMAND_ codes, including values with no
         * FrameType entry at all, such as 240 or 255; frameLength then looks those up and gets 0.
         */
        static boolean isFormatCode(int code) {
            return code != COMMAND_GET_DEVICE_INFO.code &&
                    code != COMMAND_GET_BATTERY_VOLTAGE.code &&
                    code != COMMAND_GET_KSN.code &&
                    code != COMMAND_GET_PIN.code &&
                    code != COMMAND_GET_EPB.code &&
                    code != COMMAND_ENCRYPT_EXTERNAL_DATA.code &&
                    code != COMMAND_EXCHANGE_APDU.code &&
                    code != COMMAND_BATCH_EXCHANGE_APDU.code &&
                    code != COMMAND_EXCHANGE_DATA.code &&
                    code != COMMAND_ACK.code;
        }
    }

    /**
     * Returns one of three things. The first is the validated frame cut to its computed length.
     * The second, for FORMAT_ID_60 and FORMAT_ID_65, is the frame with its encrypted body replaced
     * by the decrypted bytes. Otherwise it returns a one-byte status: 253 when no length can be
     * established or the encrypted part is rejected, 254 when the outer checksum fails, 255 when
     * the payload is all zeros or byte 0 is 255, and 240 when byte 0 is 240. Never returns null.
     */
    static byte[] unpackFrame(byte[] frame) {
        if (frame == null)
            return EMPTY_BYTES;

        // Set only when a frame with a known code and a usable length fails its checksum; it turns
        // the default status 253 into 254.
        boolean verifyError = false;
        if (frame.length > 0) {
            // Because codes are unique, at most one iteration passes the test below; a first byte
            // that matches no code goes straight to the error and fail checks after the loop.
            for (FrameType type : FrameType.values()) {
                if ((frame[0] & 0xFF) == type.getCode()) {
                    // frameLength reads header bytes at fixed offsets and gives -1 when a
                    // FORMAT_ID_60 frame has fewer than 5 bytes or a FORMAT_ID_65 frame fewer
                    // than 7. Bytes after the computed length are allowed and are dropped later.
                    boolean validFrame = frameLength(frame) > 0 && frame.length >= frameLength(frame);

                    if (validFrame) {
                        // The length tests repeat the outer check. The frame's byte at index
                        // frameLength - 1 must then equal Checksum.xorChecksum of the bytes before
                        // it. For FORMAT_ID_53 (length 75), byte 74 is compared with the checksum
                        // of bytes 0-73.
                        validFrame = frameLength(frame) > 0 && frame.length >= frameLength(frame) && Checksum.xorChecksum(frame, 0, frameLength(frame) - 1) == frame[frameLength(frame) - 1];

                        if (validFrame) {
                            byte[] result = null;

                            // Only these two formats carry an encrypted body, and it is decrypted
                            // only when byte 1 is 0; any other byte 1 gives status 253.
                            if ((frame[0] & 0xFF) == FrameType.FORMAT_ID_60.getCode() || (frame[0] & 0xFF) == FrameType.FORMAT_ID_65.getCode()) {
                                if ((frame[1] & 0xFF) == 0) {
                                    int encDataStart = 0;
                                    int encDataLength = 0;

                                    if ((frame[0] & 0xFF) == FrameType.FORMAT_ID_60.getCode()) {
                                        // FORMAT_ID_60 keeps offsets 0-6 in clear, with the
                                        // big-endian body length in bytes 3-4; bytes 5 and 6 also
                                        // stay in clear, and parseFields later reads them as
                                        // bitmaps.
                                        encDataStart = 3+2+2;
                                        encDataLength = ((frame[3]&0xFF)<<8) | (frame[4]&0xFF);
                                    }
                                    else if ((frame[0] & 0xFF) == FrameType.FORMAT_ID_65.getCode()) {
                                        // FORMAT_ID_65 also starts its encrypted body at offset 7,
                                        // but its length sits in bytes 5-6, the same place
                                        // parseTaggedFields reads it from.
                                        encDataStart = 3+2+1+1;
                                        encDataLength = ((frame[5]&0xFF)<<8) | (frame[6]&0xFF);
                                    }

                                    // frameLength already required the frame to hold 7 + length +
                                    // 1 bytes, so this copy stays in range; length bytes 0x00 0x40
                                    // copy the 64 bytes at offsets 7-70.
                                    byte[] frameForUnpack = new byte[encDataLength];
                                    System.arraycopy(frame, encDataStart, frameForUnpack, 0, frameForUnpack.length);
                                    // The decrypted array ends with its own checksum byte, tested
                                    // on the next line against the bytes before it.
                                    byte[] unpackedFrame = ByteUtils.decrypt(KEY, frameForUnpack);

                                    // An inner checksum mismatch gives status 253, not the 254
                                    // used for an outer checksum failure, so getDecodeError
                                    // reports it as a communication error.
                                    if (Checksum.xorChecksum(unpackedFrame, 0, unpackedFrame.length - 1) == unpackedFrame[unpackedFrame.length - 1]) {
                                        // Sized as header + encrypted length + 1, for example 7 +
                                        // 64 + 1 = 72 bytes; the clear header is copied unchanged
                                        // and the decrypted bytes are placed directly after it.
                                        result = new byte[encDataStart + encDataLength + 1];
                                        System.arraycopy(frame, 0, result, 0, encDataStart);
                                        System.arraycopy(unpackedFrame, 0, result, encDataStart, unpackedFrame.length);
                                    } else {
                                        result = singleByteArray(253);
                                    }
                                } else {
                                    result = singleByteArray(253);
                                }
                            } else {
                                // Formats without encryption, and all commands, return a copy of
                                // exactly frameLength bytes, checksum included.
                                result = new byte[frameLength(frame)];
                                System.arraycopy(frame, 0, result, 0, frameLength(frame));
                            }

                            // Strips the first and last byte (two hex characters each), so only
                            // the bytes between code and checksum are tested. A single-byte status
                            // such as 253 is kept whole as "fd" and cannot match the zero pattern.
                            String resultHex = ByteUtils.bytesToHex(result);
                            if (resultHex.length() > 2)
                                resultHex = resultHex.substring(2, resultHex.length() - 2);

                            String regex;

                            // check if no data at all
                            regex = String.format("%s{" + resultHex.length() + "}", "0");
                            // The pattern is 0{n}, with n the remaining hex length; a 174-byte
                            // frame leaves 172 payload bytes and the pattern 0{344}. A match means
                            // every payload byte is zero, and the result becomes status 255.
                            if (Pattern.matches(regex, resultHex)) {
                                result = singleByteArray(255);
                            }

                            return result;
                        } else {
                            verifyError = true;
                        }
                    }
                }
            }

            // Reached only when no code matched, or when a matched frame's length was unusable or
            // its checksum failed. Frames starting with 240 or 255 have no FrameType entry and are
            // reduced to that single status byte.
            if (isErrorFrame(frame))
                return singleByteArray(240);
            else if (isFailFrame(frame))
                return singleByteArray(255);
        }

        // 254 is only possible for a known code with a plausible length and a bad checksum; every
        // other failure, including an empty frame, ends as 253.
        if (verifyError)
            return singleByteArray(254);

        return singleByteArray(253);
    }

    /**
     * Values above 127 wrap to negative bytes, so readers must mask with 0xFF, as getDecodeError
     * does.
     */
    private static byte[] singleByteArray(int b) {
        return new byte[] {(byte)b};
    }

    /**
     * Computes a frame's expected total size from its leading bytes, or -1 when there are too few
     * bytes to read the needed length field. Fixed formats take the FrameType length. FORMAT_ID_60
     * and FORMAT_ID_65 add their 7-byte header, body length and one checksum byte: bytes 3-4 of
     * 0x01 0x20 on FORMAT_ID_60 give 7 + 288 + 1 = 296. Commands use a length byte or word.
     */
    private static int frameLength(byte[] codeWord) {
        int code = codeWord[0] & 0xff;
        if (FrameType.isFormatCode(code)) { // format code
            if ((code & 0xff) == FrameType.FORMAT_ID_60.getCode())
                return codeWord.length > 4 ? 3+2+2 + ((codeWord[3] & 0xff) << 8 | (codeWord[4] & 0xff)) + 1 : -1; // header + command body length + checksum length
            else if ((code & 0xff) == FrameType.FORMAT_ID_65.getCode())
                return codeWord.length > 6 ? 3+2+1+1 + ((codeWord[5] & 0xff) << 8 | (codeWord[6] & 0xff)) + 1 : -1; // header + command body length + checksum length
            else
                return FrameType.getLength(code); // fixed length of the format
        }
        else if (code == FrameType.COMMAND_EXCHANGE_DATA.code) {
            // COMMAND_EXCHANGE_DATA takes a big-endian length from bytes 2-3 and adds 5 (code,
            // byte 1, two length bytes and the checksum), so 0x00 0x10 gives 21. With 4 or fewer
            // bytes it falls through to the general rule at the end.
            if (codeWord.length > 4) {
                return ((codeWord[2] & 0xff) << 8 | (codeWord[3] & 0xff)) + 5;
            }
        }
        else if (code == FrameType.COMMAND_GET_EPB.code) {
            // Byte 1 equal to 255 means the size is in byte 2 instead: byte 2 = 30 gives 34.
            // Otherwise the general rule applies, so byte 1 = 18 gives 21, which is the table
            // length of COMMAND_GET_EPB.
            if (codeWord.length > 2) {
                if ((codeWord[1]&0xFF) == 255) {
                    return (codeWord[2]&0xFF) + 4;
                }
            }
        }
        else if (code == FrameType.COMMAND_ENCRYPT_EXTERNAL_DATA.code) {
            // Same escape as COMMAND_GET_EPB: byte 1 of 255 moves the length to byte 2, which
            // parseEncryptedData also relies on.
            if (codeWord.length > 2) {
                if ((codeWord[1]&0xFF) == 255)
                    return (codeWord[2]&0xFF) + 4;
            }
        }

        // General rule: code, length byte, body and checksum, so the size is byte 1 plus 3. Fewer
        // than 3 bytes give -1, which unpackFrame rejects.
        if (codeWord.length > 2)
            return 3 + (codeWord[1] & 0xff);
        else
            return -1;
    }

    /**
     * These predicates test only byte 0, masked to 0-255, and throw on an empty array.
     */
    static boolean isGetKsnCommand(byte[] codeWord) {
        return (codeWord[0] & 0xff) == FrameType.COMMAND_GET_KSN.getCode();
    }

    static boolean isAckCommand(byte[] codeWord) {
        return (codeWord[0] & 0xff) == FrameType.COMMAND_ACK.getCode();
    }

    static boolean isExchangeDataCommand(byte[] codeWord) {
        return (codeWord[0] & 0xff) == FrameType.COMMAND_EXCHANGE_DATA.getCode();
    }

    static boolean isExchangeApduCommand(byte[] codeWord) {
        // The single and the batch APDU codes both count, since parseApdu reads the two the same
        // way.
        return (codeWord[0]&0xff) == FrameType.COMMAND_EXCHANGE_APDU.getCode() || (codeWord[0]&0xff) == FrameType.COMMAND_BATCH_EXCHANGE_APDU.getCode();
    }

    static boolean isGetPinCommand(byte[] codeWord) {
        return (codeWord[0] & 0xff) == FrameType.COMMAND_GET_PIN.getCode();
    }

    static boolean isGetEpbCommand(byte[] codeWord) {
        return (codeWord[0] & 0xff) == FrameType.COMMAND_GET_EPB.getCode();
    }

    static boolean isFormat51Command(byte[] codeWord) {
        return (codeWord[0] & 0xff) == FrameType.FORMAT_ID_51.getCode();
    }

    /**
     * Reads offset 110 without checking the code or the size, so the array needs at least 111
     * bytes. In a FORMAT_ID_51 frame that offset is the one-byte slot after encTracks
     * (1+5+2+26+10+1+1+64 = 110), which parseFields does not read.
     */
    static boolean isFlagSet(byte[] codeWord) {
        return codeWord[110] == 1;
    }

    /**
     * unpackFrame returns 240 as a single status byte; getDecodeError has no branch for it, so it
     * maps to DECODE_UNKNOWN_ERROR.
     */
    static boolean isErrorFrame(byte[] codeWord) {
        return (codeWord[0]&0xff) == 240;
    }

    private static boolean isFailFrame(byte[] codeWord) {
        return (codeWord[0]&0xff) == 255;
    }

    /**
     * Maps the one-byte statuses from unpackFrame: 255 to DECODE_SWIPE_FAIL, 254 to
     * DECODE_CRC_ERROR and 253 to DECODE_COMM_ERROR. A null or empty array, status 240 and any
     * other first byte give DECODE_UNKNOWN_ERROR. Only byte 0 is examined, so a full frame is
     * judged by its code alone.
     */
    static CSwiperController.DecodeResult getDecodeError(byte[] codeWord) {
        if (codeWord == null || codeWord.length == 0)
            return CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;

        if (isFailFrame(codeWord)) {
            return CSwiperController.DecodeResult.DECODE_SWIPE_FAIL;
        }

        boolean error1 = (codeWord[0]&0xff) == 254;
        if (error1)
            return CSwiperController.DecodeResult.DECODE_CRC_ERROR;

        boolean error2 = (codeWord[0]&0xff) == 253;
        if (error2)
            return CSwiperController.DecodeResult.DECODE_COMM_ERROR;

        return CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
    }

    /**
     * Unsigned value of byte 2; readByte2Value returns the same, and readByte3 and readByte3Value
     * do the same for byte 3.
     */
    static int readByte2(byte[] codeWord) {
        return codeWord[2]&0xFF;
    }

    static int readByte3(byte[] codeWord) {
        return codeWord[3]&0xFF;
    }

    /**
     * Returns null below 7 bytes. Byte 1 is read signed as the body length and decides which
     * optional parts exist. Bytes 2-4 form the firmware version and byte 5 the formatID; byte 6 is
     * the productID when the length is at least 4, and 5 hex bytes of settings follow when it is
     * at least 5.
     */
    static HashMap<String,String> parseVersionInfo(byte[] codeWord) {
        if (codeWord.length < 7)
            return null;

        int length = codeWord[1];

        // The bytes are read signed, so values of 0x80 or more print negative: bytes 1, 2 and 200
        // give "1.2.-56".
        String firmwareVersion = Integer.toString(codeWord[2]) + "." + Integer.toString(codeWord[3]) + "." + Integer.toString(codeWord[4]);
        firmwareVersion = new String(firmwareVersion);
        // Adding 0x100 before formatting forces two hex digits: 0x05 becomes "105", and dropping
        // the first character leaves "05".
        String versionHex = Integer.toString((codeWord[5]&0xff) + 0x100, 16).substring(1);
        int start = 6;

        String productID;
        // When a product ID is present, the settings start one byte later, at offset 7 instead of
        // 6.
        if (length >= 4) {
            productID = Integer.toString(codeWord[6]);
            start++;
        }
        else {
            productID = "0";
        }

        String firmwareSettings = null;
        if (length >= 5) {
            // hexSlice gives null when the array is shorter than start + 5, so firmwareSettings
            // can be null even when the length byte announces it; the key is still put, with a
            // null value.
            firmwareSettings = hexSlice(codeWord, start, 5);
        }

        HashMap<String,String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("firmwareVersion", firmwareVersion);
        deviceInfo.put("formatID", versionHex);
        deviceInfo.put("productID", productID);
        deviceInfo.put("firmwareSettings", firmwareSettings);
        return deviceInfo;
    }

    /**
     * Big-endian unsigned value of bytes 2-3 divided by 1000: 0x0F 0xA0 is 4000, giving 4.0. Fewer
     * than 4 bytes give -1.
     */
    static double parseVoltage(byte[] codeWord) {
        if (4 > codeWord.length)
            return -1;
        return ((codeWord[2] & 0xff) << 8 | (codeWord[3] & 0xff)) / ((double)1000);
    }

    static int readByte2Value(byte[] codeWord) {
        return codeWord[2]&0xFF;
    }

    static int readByte3Value(byte[] codeWord) {
        return codeWord[3]&0xFF;
    }

    /**
     * Layout: code, byte 1, body length in bytes 2-3, command set ID in bytes 4-5, data, and an
     * inner checksum as the last body byte. The body covers the ID, the data and that checksum, so
     * the data is bodyLen - 3 bytes: bodyLen 10 puts 7 data bytes at offsets 6-12 and the checksum
     * at 13. Any other code, or a checksum mismatch, returns null.
     */
    static HashMap<String,Object> parseExchangeData(byte[] codeWord) {
        if ((codeWord[0]&0xff) == FrameType.COMMAND_EXCHANGE_DATA.getCode()) {
            int bodyLen = (codeWord[2]&0xff) << 8 | (codeWord[3]&0xff);

            int checksumLen = 1;
            int checksum = codeWord[2 + 2 + bodyLen - checksumLen]&0xff;
            int dataLen = bodyLen - (2 + checksumLen);
            // The inner check uses Checksum.sumChecksum over the data bytes only, while
            // unpackFrame checked the whole frame with xorChecksum.
            if (checksum == Checksum.sumChecksum(codeWord, 6, dataLen)) {
                int cmdSetID = (codeWord[4]&0xff) << 8 | (codeWord[5]&0xff);
                String data = ByteUtils.bytesToHexRange(codeWord, 6, dataLen);

                HashMap<String,Object> map = new HashMap<String,Object>();
                map.put("cmdSetID", cmdSetID);
                map.put("data", data);
                return map;
            }
        }

        return null;
    }

    /**
     * Byte 1 holds the APDU length and the APDU starts at offset 2; any other code returns null.
     */
    static String parseApdu(byte[] codeWord) {
        int code = codeWord[0]&0xff;
        if (code == FrameType.COMMAND_EXCHANGE_APDU.getCode() || code == FrameType.COMMAND_BATCH_EXCHANGE_APDU.getCode()) {
            int length = codeWord[1]&0xff;
            return ByteUtils.bytesToHexRange(codeWord, 2, length);
        }

        return null;
    }

    static String parseKsn(byte[] codeWord) {
        if ((codeWord[0]&0xff) == FrameType.COMMAND_GET_KSN.getCode()) {
            int length;
            // In swipe mode the KSN is always read as 8 bytes, whatever byte 1 holds; in other
            // modes byte 1 gives its length.
            if (AudioLinkController.isMode(AudioLinkController.MODE_SWIPE))
                length = 8;
            else
                length = codeWord[1]&0xff;
            return ByteUtils.bytesToHexRange(codeWord, 2, length);
        }

        return null;
    }

    /**
     * Three layouts, chosen by byte 1. With 255, byte 2 gives the body length and byte 3 is a
     * bitmap; only when bit 7 is set is a length-prefixed encData returned, otherwise the method
     * returns null. With 24, an 8-byte randomNumber is followed by 16 bytes of encData. Any other
     * value L gives a 16-byte ksn, a 16-byte encWorkingKey and L - 32 bytes of encData, so L = 48
     * leaves 16 bytes.
     */
    static HashMap<String,String> parseEncryptedData(byte[] codeWord) {
        if ((codeWord[0] & 0xff) == FrameType.COMMAND_ENCRYPT_EXTERNAL_DATA.getCode()) {
            int length = codeWord[1]&0xFF;
            HashMap<String,String> map = new HashMap<String,String>();
            if (length == 255) {
                int cmdBodyLen = (codeWord[2]&0xFF) - 1;
                int bitmap = codeWord[3]&0xFF;
                int numFields = 0;
                byte[] cmdBody = new byte[cmdBodyLen];
                System.arraycopy(codeWord, 4, cmdBody, 0, cmdBody.length);

                if (hasBit(bitmap, 7)) {
                    numFields++;
                    // With one field counted, start is 5, and the field's length byte is at offset
                    // 4, directly after the bitmap.
                    int start = numFields + 4;
                    int dataLength = codeWord[start-1]&0xFF;
                    map.put("encData", ByteUtils.bytesToHexRange(codeWord, start, dataLength));
                    return map;
                }
            }
            else if (length == 24) {
                map.put("randomNumber", ByteUtils.bytesToHexRange(codeWord, 2, 8));
                map.put("encData", ByteUtils.bytesToHexRange(codeWord, 2+8, 16));
                return map;
            }
            else {
                map.put("ksn", ByteUtils.bytesToHexRange(codeWord, 2, 16));
                map.put("encWorkingKey", ByteUtils.bytesToHexRange(codeWord, 2+16, 16));
                map.put("encData", ByteUtils.bytesToHexRange(codeWord, 2+16+16, length-16-16));
                return map;
            }
        }

        return null;
    }

    /**
     * Decodes only command set 2, walking the data as tag, length and value triples. Tag 0x02 goes
     * to randomNumber, 0x06 to encData and 0x07 to mac; other tags are skipped by their length,
     * and a tag of 0xFF ends the walk. For 02 04 followed by four bytes and then FF, those four
     * bytes are stored as hex under randomNumber. The map must hold an Integer under cmdSetID,
     * because the cast unboxes it.
     */
    static HashMap<String,String> parseTlvData(HashMap<String,Object> exchangeData) {
        int cmdSetID = (int)exchangeData.get("cmdSetID");
        String data = (String)exchangeData.get("data");

        if (cmdSetID == 2) {
            HashMap<String,String> map = new HashMap<String,String>();
            byte[] codeWord = ByteUtils.hexToBytes(data);
            for (int i = 0; i < codeWord.length; ) {
                byte tag = codeWord[i++];

                // A signed byte of -1 is 0xFF, the terminator.
                if (tag == -1)
                    break;

                int ii = codeWord[i++]&0xFF;

                if (tag == 0x02) {
                    map.put("randomNumber", ByteUtils.bytesToHexRange(codeWord, i, ii));
                }
                else if (tag == 0x06) {
                    map.put("encData", ByteUtils.bytesToHexRange(codeWord, i, ii));
                }
                else if (tag == 0x07) {
                    map.put("mac", ByteUtils.bytesToHexRange(codeWord, i, ii));
                }

                // Advances past every value, recognised or not, so later tags stay aligned with
                // their length bytes.
                i += ii;
            }

            return map;
        }
        else {
            return null;
        }
    }

    /**
     * Range-checked slice: a null array, an empty array or a slice running past the end gives null
     * instead of throwing. That null later counts as missing in isComplete and is dropped by
     * removeInvalidFields.
     */
    private static String hexSlice(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else
            return ByteUtils.bytesToHexRange(codeWord, start, length);
    }

    /**
     * Same range rules as hexSlice, but decodes the bytes as ASCII text.
     */
    private static String asciiSlice(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else
            return ByteUtils.bytesToAscii(codeWord, start, length);
    }

    /**
     * Two lowercase hex digits of the code byte, so code 0x41 gives "41"; codes 0x06 and 0x08 are
     * reported as "36" and "38".
     */
    private static String formatIDOf(byte[] codeWord) {
        String formatID = new String(Integer.toString((codeWord[0] & 0xFF) + 0x100, 16).substring(1));
        if (formatID.equalsIgnoreCase("06")) {
            formatID = "36";
        }
        else if (formatID.equalsIgnoreCase("08")) {
            formatID = "38";
        }
        return formatID;
    }

    /**
     * Packed BCD: the byte at start is the digit count, and the digits follow two per byte, high
     * nibble first, each nibble plus '0'. For 05 12 34 5F the result is "12345", and the last low
     * nibble is never read. The length argument only bounds the slot; the count byte decides how
     * many digits are read, and nibbles above 9 become the characters after '9'.
     */
    private static String bcdToDigits(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else if (start + (int)Math.ceil(((double)(codeWord[start] & 0xFF))/2) > codeWord.length)
            return null;
        else {
            String digits = new String();
            int length2 = codeWord[start] & 0xFF;
            int start2 = start + 1;
            for (int i = 0; i < length2; i++) {
                if (i % 2 == 0) {
                    digits = digits + (char) (((codeWord[i / 2 + start2] & 0xf0) >> 4) + 0x30);
                }
                else {
                    digits = digits + (char) ((codeWord[i / 2 + start2] & 0x0f) + 0x30);
                }
            }
            return digits;
        }
    }

    /**
     * Builds a masked PAN from a length-prefixed slot. The first byte is the digit count, then
     * come maskLength bytes of leading digits, then 2 bytes holding the last four digits, with X
     * filling the gap. maskLength is 3 for a 6-byte slot, 2 for a 5-byte slot, and length - 1
     * otherwise. A 6-byte slot with count 16, leading bytes 12 34 56 and trailing bytes 78 90
     * gives "123456XXXXXX7890".
     */
    private static String maskedPan(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else {
            int panLength = codeWord[start++] & 0xFF;
            int maskLength = length == 6 ? 3 : (length == 5 ? 2 : (length - 1));

            // Too few digits to show both the leading and the trailing part; an empty string is
            // returned rather than null, so isComplete still counts the field as present.
            if (panLength < 2 + maskLength) {
                return "";
            }
            String maskedPAN = new String();

            for (int i = 0; i < maskLength; i++) {
                int byteVal = codeWord[i + start] & 0xFF;
                // A leading byte of 0xFF adds no digits, which shortens the prefix; the X count
                // below does not change because of it.
                if (byteVal != 0xFF) {
                    maskedPAN = maskedPAN + (char) (((codeWord[i + start] & 0xf0) >> 4) + 0x30);
                    maskedPAN = maskedPAN + (char) ((codeWord[i + start] & 0x0f) + 0x30);
                }
            }

            // Hidden digits are the total minus two per leading byte minus the four trailing
            // digits: 16 - 6 - 4 = 6 X characters. A count at or below zero adds none.
            int numXs = panLength - (maskLength << 1) - 4;
            for (int i = 0; i < numXs; i++) {
                maskedPAN += 'X';
            }

            int last2PanDigitsStartIndex = start + maskLength;
            for (int i = 0; i < 2; i++) {
                maskedPAN += (char) (((codeWord[i + last2PanDigitsStartIndex] & 0xf0) >> 4) + 0x30);
                maskedPAN += (char) ((codeWord[i + last2PanDigitsStartIndex] & 0x0f) + 0x30);
            }

            return maskedPAN;
        }
    }

    /**
     * Reads two BCD bytes in reverse order, the second byte first, so bytes 12 25 give "2512". An
     * all-zero value becomes an empty string, not null, so the field still counts as present.
     */
    private static String expiryDate(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else {
            String expiryDate = new String();

            expiryDate = expiryDate + (char)(((codeWord[start+1] & 0xf0) >> 4) + 0x30);
            expiryDate = expiryDate + (char)((codeWord[start+1] & 0x0f) + 0x30);
            expiryDate = expiryDate + (char)(((codeWord[start] & 0xf0) >> 4) + 0x30);
            expiryDate = expiryDate + (char)((codeWord[start] & 0x0f) + 0x30);

            if (expiryDate.equalsIgnoreCase("0000"))
                expiryDate = "";

            return expiryDate;
        }
    }

    /**
     * Returns -1 when the offset lies outside the array. Callers store that as the string "-1",
     * which isComplete treats as missing and removeInvalidFields deletes.
     */
    private static int readUnsignedByte(byte[] codeWord, int start) {
        if (codeWord == null || codeWord.length == 0)
            return -1;
        else if (start + 1 > codeWord.length)
            return -1;
        else
            return codeWord[start]&0xFF;
    }

    /**
     * Returns the encrypted track block as hex. For FORMAT_ID_41 and FORMAT_ID_43, the size is
     * recomputed from the two length bytes just before start, where 255 means none and both being
     * 255 gives null, and it is rounded up to a multiple of 8. Other formats use the length passed
     * in. The range check runs on the passed length, before any recomputation.
     */
    private static String readEncTracks(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;

        int numTrackBytes;
        int formatID = codeWord[0]&0xFF;

        if (formatID == FrameType.FORMAT_ID_41.getCode()) {
            int track1BitLength = codeWord[start-2]&0xFF;
            int track2BitLength = codeWord[start-1]&0xFF;
            if (track1BitLength == 255 && track2BitLength == 255) {
                return null;
            }
            if (track1BitLength == 255)
                track1BitLength = 0;
            if (track2BitLength == 255)
                track2BitLength = 0;
            // Halves each length, rounding up, adds 4, then rounds up to a multiple of 8: lengths
            // 37 and 104 give 19 + 52 + 4 = 75, and (75 + 7) / 8 << 3 = 80 bytes.
            numTrackBytes = ((track1BitLength+1)/2+(track2BitLength+1)/2+4+7)/8<<3;
            length = numTrackBytes;
        }
        else if (formatID == FrameType.FORMAT_ID_43.getCode()) {
            int track1BitLength = codeWord[start-2]&0xFF;
            int track2BitLength = codeWord[start-1]&0xFF;
            if (track1BitLength == 255 && track2BitLength == 255) {
                return null;
            }
            if (track1BitLength == 255)
                track1BitLength = 0;
            if (track2BitLength == 255)
                track2BitLength = 0;
            // Halves the combined length, rounding up, then rounds up to a multiple of 8: lengths
            // 37 and 0 give 19, and (19 + 7) / 8 << 3 = 24 bytes.
            numTrackBytes = ((track1BitLength+track2BitLength+1)/2+7)/8<<3;
            length = numTrackBytes;
        }

        return ByteUtils.bytesToHexRange(codeWord, start, length);
    }

    private static String readTrack2Data(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else {
            // Tests byte 0 of the array it receives. For FORMAT_ID_46, the slot is hex-encoded and
            // then converted back with hexToString; otherwise the raw hex is returned.
            if ((codeWord[0]&0xFF) == FrameType.FORMAT_ID_46.getCode()) {
                String track2Data = ByteUtils.bytesToHexRange(codeWord, start, length);
                track2Data = ByteUtils.hexToString(track2Data);
                return track2Data;
            }
            else {
                return ByteUtils.bytesToHexRange(codeWord, start, length);
            }
        }
    }

    private static String readTrack3Data(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else {
            // Same rule as readTrack2Data: FORMAT_ID_46 goes through hexToString, and other
            // formats get plain hex.
            if ((codeWord[0]&0xFF) == FrameType.FORMAT_ID_46.getCode()) {
                String track3Data = ByteUtils.bytesToHexRange(codeWord, start, length);
                track3Data = ByteUtils.hexToString(track3Data);
                return track3Data;
            }
            else {
                return ByteUtils.bytesToHexRange(codeWord, start, length);
            }
        }
    }

    /**
     * Keeps the first three hex digits of the slot, so bytes 20 1F give "201F" and then "201". A
     * slot yielding fewer than four hex characters, such as a single byte, gives null.
     */
    private static String readServiceCode(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;

        String hex;
        if (codeWord == null || codeWord.length == 0 || start+length > codeWord.length) {
            hex = "";
        }
        else {
            byte[] data = new byte[length];
            System.arraycopy(codeWord, start, data, 0, data.length);
            hex = ByteUtils.bytesToHex(data);
        }

        if (hex == null || hex.length() < 4) {
            return null;
        }
        else {
            return hex.substring(0, 3);
        }
    }

    private static String readPartialTrack(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;
        else {
            return ByteUtils.bytesToAscii(codeWord, start, length);
        }
    }

    /**
     * Decodes the slot as ASCII and keeps the text before the first '^', or all of it when there
     * is none: "ABC^DEF" gives "ABC".
     */
    private static String readCardholderName(byte[] codeWord, int start, int length) {
        if (codeWord == null || codeWord.length == 0)
            return null;
        else if (start + length > codeWord.length)
            return null;

        String partialTrack = readPartialTrack(codeWord, start, length);
        if (partialTrack == null) {
            return null;
        }
        else {
            int index = partialTrack.indexOf("^");
            if (index != -1)
                partialTrack = partialTrack.substring(0, index);
            return partialTrack;
        }
    }

    /**
     * Bit index 7 tests 0x80 and index 0 tests 0x01; the bitmaps in this class are walked from bit
     * 7 downwards.
     */
    private static Boolean hasBit(int n, int bitMask) {
        return (n&(1<<bitMask)) != 0;
    }

    /**
     * Reads the decrypted FORMAT_ID_65 body: bytes 5-6 hold the big-endian field length, and the
     * fields start at offset 7. Each field is a tag byte, a length byte and that many value bytes,
     * and tag 0xFF ends the list early. Values go through the same helpers as the fixed formats,
     * so a field running past the end stores null. Exceptions propagate to the catch in
     * parseFields.
     */
    private static void parseTaggedFields(byte[] codeWord, HashMap<String,String> unpackedFields) throws Exception {
        int start = 3+2;
        int length = ((codeWord[start]&0xFF)<<8)|(codeWord[start+1]&0xFF);
        byte[] fields = new byte[length];
        // A frame shorter than 7 + length makes this copy throw, and parseFields catches it.
        System.arraycopy(codeWord, start+2, fields, 0, fields.length);

        unpackedFields.put("formatID", formatIDOf(codeWord));

        for (int i = 0; i < fields.length; ) {
            byte tag = fields[i++];

            if (tag == (byte)0xFF) { // terminator
                break;
            }

            byte tagData = fields[i++];
            int tagDataInt = ((int)tagData)&0xff;

            if (tag == (byte)0x01) { // masked PAN
                unpackedFields.put("maskedPAN", maskedPan(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x02) { // PAN
                unpackedFields.put("pan", bcdToDigits(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x05) { // expiry date
                unpackedFields.put("expiryDate", expiryDate(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x06) { // cardholder name
                unpackedFields.put("cardholderName", readCardholderName(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x07) { // service code
                unpackedFields.put("serviceCode", readServiceCode(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x08) { // KSN
                unpackedFields.put("ksn", hexSlice(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x09) { // encrypted track 1 data
                unpackedFields.put("encTrack1", hexSlice(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x0a) { // encrypted track 2 data
                unpackedFields.put("encTrack2", hexSlice(fields, i, tagDataInt));
            }
            else if (tag == (byte)0x0b) { // encrypted track 3 data
                unpackedFields.put("encTrack3", hexSlice(fields, i, tagDataInt));
            }

            // Skipping by length keeps unknown tags from shifting later ones: 05 02 12 25 stores
            // expiryDate "2512" and moves i forward by 2.
            i += tagDataInt;
        }
    }

    /**
     * Fills unpackedFields from an unpacked card frame, chosen by byte 0. Fixed formats walk an
     * int array of field widths whose first entry, 1, skips the code byte. start advances after
     * each field even when a helper returned null, so later fields keep their fixed offsets.
     * FORMAT_ID_60 and FORMAT_ID_65 are driven by bitmaps and tags, FORMAT_ID_61 uses length bytes
     * at fixed offsets, and a code with no branch leaves the map unchanged.
     */
    static void parseFields(byte[] codeWord, HashMap<String,String> unpackedFields) {
        try {
            int formatID = codeWord[0] & 0xFF;

            if (formatID == FrameType.FORMAT_ID_34.getCode()) {
                // Widths are the code, masked PAN slot, expiry, KSN, two length bytes and the
                // track block; 173 bytes plus the checksum equal the table length of 174.
                int[] fmt = new int[]{1, 6, 2, 10, 1, 1, 152};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                // Past the end of the frame, readUnsignedByte gives -1, stored here as "-1".
                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
            }
            else if (formatID == FrameType.FORMAT_ID_36.getCode()) {
                // Adds a 26-byte cardholder name slot between expiry and KSN, and stores the two
                // length bytes as track1Length and track2Length; 167 + 1 = 168.
                int[] fmt = new int[]{1, 6, 2, 26, 10, 1, 1, 120};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("cardholderName", readCardholderName(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track1Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_38.getCode()) {
                // Same widths and keys as FORMAT_ID_36.
                int[] fmt = new int[]{1, 6, 2, 26, 10, 1, 1, 120};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("cardholderName", readCardholderName(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track1Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_39.getCode()) {
                // The KSN slot is 8 bytes in swipe mode and 16 otherwise, which shifts every later
                // offset by 8.
                int[] fmt = new int[]{1, 6, 2, 8, AudioLinkController.isMode(AudioLinkController.MODE_SWIPE) ? 8 : 16, 1, 1, 80};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("randomNumber", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                int track2Length = readUnsignedByte(codeWord, start);
                unpackedFields.put("track2Length", Integer.toString(track2Length));
                start += fmt[5];

                int track3Length = readUnsignedByte(codeWord, start);
                unpackedFields.put("track3Length", Integer.toString(track3Length));
                start += fmt[6];

                int maxEncTrackLength = fmt[7];
                // In swipe mode the track block size comes from the two length bytes just read,
                // with the same rounding readEncTracks uses for FORMAT_ID_41; when both are 255,
                // the 80-byte width is kept.
                if (AudioLinkController.isMode(AudioLinkController.MODE_SWIPE)) {
                    int track1LengthNoCheck = codeWord[start-2]&0xFF;
                    int track2LengthNoCheck = codeWord[start-1]&0xFF;
                    if (track1LengthNoCheck != 255 || track2LengthNoCheck != 255) {
                        if (track1LengthNoCheck == 255)
                            track1LengthNoCheck = 0;
                        if (track2LengthNoCheck == 255)
                            track2LengthNoCheck = 0;
                        maxEncTrackLength = ((track1LengthNoCheck+1)/2+(track2LengthNoCheck+1)/2+4+7)/8<<3;
                    }
                }
                unpackedFields.put("encTracks", readEncTracks(codeWord, start, maxEncTrackLength));
            }
            else if (formatID == FrameType.FORMAT_ID_40.getCode()) {
                // The 11-byte PAN slot is read with bcdToDigits rather than maskedPan, so
                // maskedPAN holds the digit string exactly as the frame carries it; 178 + 1 = 179.
                int[] fmt = new int[]{1, 11, 2, 10, 1, 1, 152};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
            }
            else if (formatID == FrameType.FORMAT_ID_41.getCode()) {
                // Only half of the 16-byte KSN slot (8 bytes) is stored, while start moves by all
                // 16; readEncTracks then sizes the block from the two length bytes.
                int[] fmt = new int[]{1, 11, 2, 8, 16, 1, 1, 152};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("randomNumber", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]/2));
                start += fmt[4];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_42.getCode()) {
                // 11-byte BCD PAN slot plus a 26-byte name slot; 172 + 1 = 173.
                int[] fmt = new int[]{1, 11, 2, 26, 10, 1, 1, 120};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("cardholderName", readCardholderName(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track1Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_43.getCode()) {
                // start still moves by the full 72-byte track slot, so the 8-byte mac is always
                // read at offset 100, however much of the slot readEncTracks returned; 108 + 1 =
                // 109.
                int[] fmt = new int[]{1, 11, 2, 12, 1, 1, 72, 8};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
                start += fmt[6];

                unpackedFields.put("mac", hexSlice(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_44.getCode()) {
                // 11-byte BCD PAN slot and a 72-byte track slot; 98 + 1 = 99.
                int[] fmt = new int[]{1, 11, 2, 10, 1, 1, 72};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                int track2Length = readUnsignedByte(codeWord, start);
                start += fmt[4];

                int track3Length = readUnsignedByte(codeWord, start);
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(track2Length));
                unpackedFields.put("track3Length", Integer.toString(track3Length));

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
            }
            else if (formatID == FrameType.FORMAT_ID_46.getCode()) {
                // Track 2 and track 3 sit in separate fixed slots of 40 and 108 bytes, and the
                // 8-byte random number follows at offset 174; 182 + 1 = 183.
                int[] fmt = new int[]{1, 11, 2, 10, 1, 1, 40, 108, 8};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                int track2Length = readUnsignedByte(codeWord, start);
                start += fmt[4];

                int track3Length = readUnsignedByte(codeWord, start);
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(track2Length));
                unpackedFields.put("track3Length", Integer.toString(track3Length));

                // A length of 0 or 255 writes no encTrack2 key, and removeInvalidFields treats the
                // same values as no track. Otherwise track2Length + 2 bytes are read from the
                // 40-byte slot, so 37 reads 39 bytes.
                if (track2Length != 255 && track2Length > 0)
                    unpackedFields.put("encTrack2", readTrack2Data(codeWord, start, (track2Length+2) + 0));
                start += fmt[6];

                // Track 3 reads track3Length + 4 bytes from its 108-byte slot; start moves by the
                // full slot either way, keeping the random number at a fixed offset.
                if (track3Length != 255 && track3Length > 0)
                    unpackedFields.put("encTrack3", readTrack3Data(codeWord, start, (track3Length+4) + 0));
                start += fmt[7];

                unpackedFields.put("randomNumber", hexSlice(codeWord, start, fmt[8]));
            }
            else if (formatID == FrameType.FORMAT_ID_47.getCode()) {
                // No KSN slot, so the two length bytes follow the expiry directly, at offsets 14
                // and 15.
                int[] fmt = new int[]{1, 11, 2, 1, 1, 40, 112};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                int track2Length = readUnsignedByte(codeWord, start);
                start += fmt[3];

                int track3Length = readUnsignedByte(codeWord, start);
                start += fmt[4];

                unpackedFields.put("track2Length", Integer.toString(track2Length));
                unpackedFields.put("track3Length", Integer.toString(track3Length));

                // Each track length is rounded up to a multiple of 8 bytes: 37 gives ((37 + 7) /
                // 8) << 3 = 40.
                if (track2Length != 255 && track2Length > 0)
                    unpackedFields.put("encTrack2", readTrack2Data(codeWord, start, ((track2Length+7)/8)<<3));
                start += fmt[5];

                if (track3Length != 255 && track3Length > 0)
                    unpackedFields.put("encTrack3", readTrack3Data(codeWord, start, ((track3Length+7)/8)<<3));
            }
            else if (formatID == FrameType.FORMAT_ID_48.getCode()) {
                // Same widths and keys as FORMAT_ID_34.
                int[] fmt = new int[]{1, 6, 2, 10, 1, 1, 152};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
            }
            else if (formatID == FrameType.FORMAT_ID_50.getCode()) {
                // Adds a 16-byte random number before a 16-byte KSN; 200 + 1 = 201.
                int[] fmt = new int[]{1, 11, 2, 16, 16, 1, 1, 152};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("randomNumber", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_51.getCode()) {
                // Uses a 5-byte masked PAN slot (maskLength 2) and a 26-byte partial track that
                // feeds both partialTrack and cardholderName. The final 1-byte slot, at offset
                // 110, is read only by isFlagSet.
                int[] fmt = new int[]{1, 5, 2, 26, 10, 1, 1, 64, 1};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("partialTrack", readPartialTrack(codeWord, start, fmt[3]));
                unpackedFields.put("cardholderName", readCardholderName(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track1Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_52.getCode()) {
                // FORMAT_ID_36 layout followed by a 2-byte service code slot at offset 167.
                int[] fmt = new int[]{1, 6, 2, 26, 10, 1, 1, 120, 2};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("cardholderName", readCardholderName(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track1Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
                start += fmt[7];

                unpackedFields.put("serviceCode", readServiceCode(codeWord, start, fmt[8]));
            }
            else if (formatID == FrameType.FORMAT_ID_53.getCode()) {
                // Only a code byte, one skipped byte and a 72-byte track block; isComplete needs
                // nothing but encTracks for this format.
                int[] fmt = new int[]{1, 1, 72};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                // Skips byte 1 along with the code byte, so the track block starts at offset 2.
                start += fmt[0] + fmt[1];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[2]));
            }
            else if (formatID == FrameType.FORMAT_ID_55.getCode()) {
                // Stores a 16-byte encWorkingKey before the KSN, and rounds each track length up
                // to a multiple of 8 inside slots of 40 and 104 bytes.
                int[] fmt = new int[]{1, 11, 2, 16, 16, 1, 1, 40, 104};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", bcdToDigits(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("encWorkingKey", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                int track2Length = readUnsignedByte(codeWord, start);
                start += fmt[5];

                int track3Length = readUnsignedByte(codeWord, start);
                start += fmt[6];

                unpackedFields.put("track2Length", Integer.toString(track2Length));
                unpackedFields.put("track3Length", Integer.toString(track3Length));

                if (track2Length != 255 && track2Length > 0)
                    unpackedFields.put("encTrack2", readTrack2Data(codeWord, start, ((track2Length+7)/8)<<3));
                start += fmt[7];

                if (track3Length != 255 && track3Length > 0)
                    unpackedFields.put("encTrack3", readTrack3Data(codeWord, start, ((track3Length+7)/8)<<3));
            }
            else if (formatID == FrameType.FORMAT_ID_56.getCode()) {
                // FORMAT_ID_34 layout with a 2-byte service code slot at offset 173; 175 + 1 =
                // 176.
                int[] fmt = new int[]{1, 6, 2, 10, 1, 1, 152, 2};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
                start += fmt[6];

                unpackedFields.put("serviceCode", readServiceCode(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_57.getCode()) {
                // Same widths and keys as FORMAT_ID_52.
                int[] fmt = new int[]{1, 6, 2, 26, 10, 1, 1, 120, 2};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("cardholderName", readCardholderName(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("track1Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[6];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[7]));
                start += fmt[7];

                unpackedFields.put("serviceCode", readServiceCode(codeWord, start, fmt[8]));
            }
            else if (formatID == FrameType.FORMAT_ID_58.getCode()) {
                // Same widths and keys as FORMAT_ID_56.
                int[] fmt = new int[]{1, 6, 2, 10, 1, 1, 152, 2};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
                start += fmt[6];

                unpackedFields.put("serviceCode", readServiceCode(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_59.getCode()) {
                // The track block is 160 bytes, so the service code slot moves to offset 181; 183
                // + 1 = 184.
                int[] fmt = new int[]{1, 6, 2, 10, 1, 1, 160, 2};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("ksn", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[4];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[5];

                unpackedFields.put("encTracks", readEncTracks(codeWord, start, fmt[6]));
                start += fmt[6];

                unpackedFields.put("serviceCode", readServiceCode(codeWord, start, fmt[7]));
            }
            else if (formatID == FrameType.FORMAT_ID_60.getCode()) {
                unpackedFields.put("formatID", formatIDOf(codeWord));

                // Bytes 5-6 stayed in clear through unpackFrame and select the fields that are
                // present. The fields come in this fixed order, and each present one advances
                // start, so these checks must stay in this order.
                int bitmap1 = codeWord[5]&0xFF;
                int bitmap2 = codeWord[6]&0xFF;

                // The field length comes from bytes 3-4, the same value unpackFrame used to size
                // the decrypted body that starts at offset 7.
                int length = ((codeWord[3]&0xFF)<<8)|(codeWord[4]&0xFF);
                byte[] fields = new byte[length];
                System.arraycopy(codeWord, 7, fields, 0, fields.length);
                int start = 0;

                // The first of the two bytes behind bit 7 of bitmap1 is kept, because its 0x40 bit
                // later sets the track 2 slot size.
                byte tag4DByte0 = (byte)0x00;
                if (hasBit(bitmap1, 7)) {
                    tag4DByte0 = fields[start];
                    start += 2;
                }

                if (hasBit(bitmap1, 6)) {
                    String maskedPAN = maskedPan(fields, start, 6);
                    unpackedFields.put("maskedPAN", maskedPAN);
                    start += 6;
                }
                if (hasBit(bitmap1, 5)) {
                    String expiryDate = expiryDate(fields, start, 2);
                    // expiryDate puts the second byte's digits first; this format swaps the halves
                    // back, so "2512" becomes "1225".
                    if (expiryDate != null && expiryDate.length() == 4)
                        expiryDate = expiryDate.substring(2) + expiryDate.substring(0, 2);
                    unpackedFields.put("expiryDate", expiryDate);
                    start += 2;
                }
                if (hasBit(bitmap1, 4)) {
                    String cardholderName = readCardholderName(fields, start, 26);
                    unpackedFields.put("cardholderName", cardholderName);
                    start += 26;
                }
                if (hasBit(bitmap1, 3)) {
                    String serviceCode = readServiceCode(fields, start, 2);
                    unpackedFields.put("serviceCode", serviceCode);
                    start += 2;
                }
                if (hasBit(bitmap1, 2)) {
                    // The length byte is halved to get the byte count, so 20 gives 10 bytes.
                    int ksnLength = (fields[start]&0xFF)/2;
                    start += 1;
                    String ksn = hexSlice(fields, start, ksnLength);
                    unpackedFields.put("ksn", ksn);
                    start += ksnLength;
                }
                if (hasBit(bitmap1, 1)) {
                    int track1Len = fields[start]&0xFF;
                    int track1Start = start + 1;
                    // Track 1 always occupies one length byte plus an 80-byte slot; the whole slot
                    // is taken as hex, or null when it runs past the fields.
                    String track1Data = fields != null && fields.length != 0 && track1Start + 80 <= fields.length ? ByteUtils.bytesToHexRange(fields, track1Start, 80) : null;
                    unpackedFields.put("track1Length", Integer.toString(track1Len));
                    unpackedFields.put("encTrack1", track1Data);
                    start += 80 + 1;
                }
                if (hasBit(bitmap1, 0)) {
                    int track2Len = fields[start]&0xFF;
                    // length byte included
                    int maxTrack2Len;
                    // The slot is 49 bytes when bit 0x40 of the saved byte is set and 41
                    // otherwise, and readTrack2Data reads one byte less, skipping the length.
                    if ((tag4DByte0&0x40) == 0x40) {
                        maxTrack2Len = 49;
                    }
                    else {
                        maxTrack2Len = 41;
                    }
                    String track2Data = readTrack2Data(fields, start + 1, maxTrack2Len - 1);
                    unpackedFields.put("track2Length", Integer.toString(track2Len));
                    unpackedFields.put("encTrack2", track2Data);
                    start += maxTrack2Len;
                }

                if (hasBit(bitmap2, 7)) {
                    int track3Len = fields[start]&0xFF;
                    // Track 3 uses a fixed 112-byte slot after its length byte.
                    String track3Data = readTrack3Data(fields, start + 1, 112);
                    unpackedFields.put("track3Length", Integer.toString(track3Len));
                    unpackedFields.put("encTrack3", track3Data);
                    start += 112 + 1;
                }

                // A masked PAN from an 11-byte slot replaces any value stored under bit 6 of
                // bitmap1.
                if (hasBit(bitmap2, 6)) {
                    unpackedFields.put("maskedPAN", maskedPan(fields, start, 11));
                }
            }
            else if (formatID == FrameType.FORMAT_ID_61.getCode()) {
                // Fixed offsets: the track lengths are at bytes 6 and 7 and the masked PAN length
                // at byte 10. Variable parts follow from offset 11: tracks, a 4-byte random
                // number, an 18-byte KSN, the ASCII masked PAN, 4 ASCII expiry characters and an
                // 8-byte mac.
                int track2Length = readUnsignedByte(codeWord, 6);
                int track3Length = readUnsignedByte(codeWord, 7);

                // In mode 7, a track 3 length of 255 counts as 0 and adds nothing to the offsets
                // below; in other modes 255 is added as it is.
                if (AudioLinkController.isMode(7) && track3Length == 255)
                    track3Length = 0;

                int maskedPANLength = readUnsignedByte(codeWord, 10);

                int start = 11;
                // readEncTracks uses the summed length unchanged, since only FORMAT_ID_41 and
                // FORMAT_ID_43 trigger its recomputation.
                String encTracks = readEncTracks(codeWord, start, track2Length + track3Length);
                start += track2Length + track3Length;

                String randomNumber = hexSlice(codeWord, start, 4);
                start += 4;

                String ksn = hexSlice(codeWord, start, 18);
                start += 18;

                String maskedPAN = asciiSlice(codeWord, start, maskedPANLength);
                start += maskedPANLength;

                String expiryDate = asciiSlice(codeWord, start, 4);
                start += 4;

                String mac = hexSlice(codeWord, start, 8);

                unpackedFields.put("formatID", formatIDOf(codeWord));
                // Hex of byte 1's count of bytes starting at offset 2; isComplete requires this
                // key for FORMAT_ID_61.
                unpackedFields.put("finalMessage", hexSlice(codeWord, 2, readUnsignedByte(codeWord, 1)));
                unpackedFields.put("track2Length", Integer.toString(track2Length));
                unpackedFields.put("track3Length", Integer.toString(track3Length));
                unpackedFields.put("encTracks", encTracks);
                unpackedFields.put("randomNumber", randomNumber);
                unpackedFields.put("ksn", ksn);
                unpackedFields.put("maskedPAN", maskedPAN);
                unpackedFields.put("expiryDate", expiryDate);
                unpackedFields.put("mac", mac);
            }
            else if (formatID == FrameType.FORMAT_ID_64.getCode()) {
                // Adds psamNo, terminalNo and iccNo slots, and stores fixed 24- and 56-byte track
                // slots whole; 115 + 1 = 116.
                int[] fmt = new int[]{1, 6, 2, 8, 8, 4, 4, 1, 1, 24, 56};
                int start = 0;

                unpackedFields.put("formatID", formatIDOf(codeWord));

                start += fmt[0];
                unpackedFields.put("maskedPAN", maskedPan(codeWord, start, fmt[1]));
                start += fmt[1];

                unpackedFields.put("expiryDate", expiryDate(codeWord, start, fmt[2]));
                start += fmt[2];

                unpackedFields.put("randomNumber", hexSlice(codeWord, start, fmt[3]));
                start += fmt[3];

                unpackedFields.put("psamNo", hexSlice(codeWord, start, fmt[4]));
                start += fmt[4];

                unpackedFields.put("terminalNo", hexSlice(codeWord, start, fmt[5]));
                start += fmt[5];

                unpackedFields.put("iccNo", hexSlice(codeWord, start, fmt[6]));
                start += fmt[6];

                unpackedFields.put("track2Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[7];

                unpackedFields.put("track3Length", Integer.toString(readUnsignedByte(codeWord, start)));
                start += fmt[8];

                unpackedFields.put("encTrack2", hexSlice(codeWord, start, fmt[9]));
                start += fmt[9];

                unpackedFields.put("encTrack3", hexSlice(codeWord, start, fmt[10]));
            }
            else if (formatID == FrameType.FORMAT_ID_65.getCode()) { // tagged fields
                parseTaggedFields(codeWord, unpackedFields);
            }
        }
        catch (Exception e) {
            // Short or malformed frames throw index errors inside this block; they are printed and
            // swallowed, and fields stored before the failure remain in the map.
            e.printStackTrace();
            unpackedFields = new HashMap<String,String>();
        }
    }

    /**
     * Checks that the keys a format must supply were parsed, with one required list per group of
     * formats. A length stored as "-1" by readUnsignedByte counts as missing, while an empty
     * maskedPAN or expiryDate counts as present. FORMAT_ID_44, 60, 64 and 65 pass without checks,
     * FORMAT_ID_61 needs only finalMessage, and an unlisted code returns false.
     */
    static boolean isComplete(byte[] frame, HashMap<String,String> unpackedFields) {
        String ksn = null, encTracks = null, track1Length = null, track2Length = null, track3Length = null, randomNumber = null, mac = null, maskedPAN = null, expiryDate = null, cardholderName = null, partialTrack = null, encWorkingKey = null;

        ksn = unpackedFields.get("ksn");
        encTracks = unpackedFields.get("encTracks");
        track1Length = unpackedFields.get("track1Length");
        track2Length = unpackedFields.get("track2Length");
        track3Length = unpackedFields.get("track3Length");
        randomNumber = unpackedFields.get("randomNumber");
        mac = unpackedFields.get("mac");
        maskedPAN = unpackedFields.get("maskedPAN");
        expiryDate = unpackedFields.get("expiryDate");
        cardholderName = unpackedFields.get("cardholderName");
        partialTrack = unpackedFields.get("partialTrack");
        encWorkingKey = unpackedFields.get("encWorkingKey");

        // The frame must hold at least one byte; only its code is used here.
        int id = (frame[0] & 0xff);

        if (id == FrameType.FORMAT_ID_36.getCode() || id == FrameType.FORMAT_ID_38.getCode() || id == FrameType.FORMAT_ID_42.getCode() || id == FrameType.FORMAT_ID_52.getCode() || id == FrameType.FORMAT_ID_57.getCode()) {
            return ksn != null && encTracks != null && maskedPAN != null && expiryDate != null && cardholderName != null && track1Length != null && !track1Length.equalsIgnoreCase("-1") && track2Length != null && !track2Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_34.getCode() || id == FrameType.FORMAT_ID_40.getCode() || id == FrameType.FORMAT_ID_48.getCode() || id == FrameType.FORMAT_ID_58.getCode() || id == FrameType.FORMAT_ID_59.getCode()) {
            return ksn != null && encTracks != null && maskedPAN != null && expiryDate != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_46.getCode()) {
            // FORMAT_ID_46 stores separate track keys instead of encTracks, so encTracks is not
            // required.
            return ksn != null && maskedPAN != null && expiryDate != null && randomNumber != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_51.getCode()) {
            return ksn != null && encTracks != null && maskedPAN != null && expiryDate != null && cardholderName != null && partialTrack != null;
        }
        else if (id == FrameType.FORMAT_ID_39.getCode() || id == FrameType.FORMAT_ID_41.getCode() || id == FrameType.FORMAT_ID_50.getCode()) {
            return ksn != null && encTracks != null && maskedPAN != null && expiryDate != null && randomNumber != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_43.getCode()) {
            return ksn != null && encTracks != null && maskedPAN != null && expiryDate != null && mac != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_47.getCode()) {
            // FORMAT_ID_47 has no KSN slot and no combined track block, so neither is required.
            return maskedPAN != null && expiryDate != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_53.getCode()) {
            return encTracks != null;
        }
        else if (id == FrameType.FORMAT_ID_55.getCode()) {
            return ksn != null && maskedPAN != null && expiryDate != null && encWorkingKey != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_56.getCode()) {
            return ksn != null && encTracks != null && maskedPAN != null && expiryDate != null && track2Length != null && !track2Length.equalsIgnoreCase("-1") && track3Length != null && !track3Length.equalsIgnoreCase("-1");
        }
        else if (id == FrameType.FORMAT_ID_44.getCode()) {
            return true;
        }
        else if (id == FrameType.FORMAT_ID_60.getCode()) {
            return true;
        }
        else if (id == FrameType.FORMAT_ID_65.getCode()) {
            return true;
        }
        else if (id == FrameType.FORMAT_ID_61.getCode()) {
            return unpackedFields.get("finalMessage") != null;
        }
        else if (id == FrameType.FORMAT_ID_64.getCode()) {
            return true;
        }

        return false;
    }

    /**
     * True only when parseEpbFields has stored both ksnForEPB and epb.
     */
    static boolean hasEpbFields(HashMap<String,String> unpackedFields) {
        String ksnForEPB = null, epb = null;
        ksnForEPB = unpackedFields.get("ksnForEPB");
        epb = unpackedFields.get("epb");
        return ksnForEPB != null && epb != null;
    }

    /**
     * Keys are gathered first and removed after the loop, because removing from the map while
     * iterating its entry set would throw ConcurrentModificationException. After that, encTrack2
     * and encTrack3 are dropped when their length is "0" or "255". A length that was itself
     * removed as "-1" reads as null, so its track stays.
     */
    static void removeInvalidFields(HashMap<String,String> unpackedFields) {
        // drop fields that are missing or marked as -1
        Set<String> invalidKeys = new HashSet<String>();
        for (Map.Entry<String,String> entry : unpackedFields.entrySet()) {
            if (entry.getValue() == null) {
                invalidKeys.add(entry.getKey());
                continue;
            }
            if (entry.getValue().equalsIgnoreCase("-1")) {
                invalidKeys.add(entry.getKey());
            }
        }
        Object[] keys = invalidKeys.toArray();
        for (Object key : keys) {
            unpackedFields.remove(key);
        }

        String track2Length = unpackedFields.get("track2Length");
        String track3Length = unpackedFields.get("track3Length");
        if (track2Length != null && (track2Length.equalsIgnoreCase("0") || track2Length.equalsIgnoreCase("255"))) {
            unpackedFields.remove("encTrack2");
        }
        if (track3Length != null && (track3Length.equalsIgnoreCase("0") || track3Length.equalsIgnoreCase("255"))) {
            unpackedFields.remove("encTrack3");
        }
    }

    /**
     * Three layouts, chosen by byte 1. With 18: a 10-byte KSN, then an 8-byte EPB. With 27: an
     * 8-byte KSN at offset 2, the EPB at offset 12 (skipping two bytes), an 8-byte random number
     * at 20 and the PIN length at byte 28. With 255: a bitmap in byte 3 and optional fields from
     * offset 4. Other lengths store nothing.
     */
    static void parseEpbFields(byte[] codeWord, HashMap<String,String> unpackedFields) {
        if ((codeWord[0]&0xFF) == FrameType.COMMAND_GET_EPB.getCode()) {
            int length = codeWord[1]&0xFF;
            if (length == 18) {
                unpackedFields.put("ksnForEPB", ByteUtils.bytesToHexRange(codeWord, 2, 10));
                unpackedFields.put("epb", ByteUtils.bytesToHexRange(codeWord, 2+10, 8));
            }
            else if (length == 27) {
                unpackedFields.put("ksnForEPB", ByteUtils.bytesToHexRange(codeWord, 2, 8));
                unpackedFields.put("epb", ByteUtils.bytesToHexRange(codeWord, 2+10, 8));
                unpackedFields.put("randomNumber", ByteUtils.bytesToHexRange(codeWord, 2+10+8, 8));
                unpackedFields.put("pinLength", Integer.toString(codeWord[2+10+8+8]&0xFF));
            }
            else if (length == 255) {
                try {
                    int start = 2+1+1;
                    // The bitmap sits just before the first optional field. Bit 7 marks a
                    // length-prefixed KSN, bit 6 an 8-byte EPB, bit 5 a tag, length and value, and
                    // bit 4 the PIN length byte; index advances through them in that order.
                    int bitmap = codeWord[start - 1]&0xFF;
                    int index = start;

                    if (hasBit(bitmap, 7)) {
                        int ksnLength = codeWord[index++]&0xFF;
                        unpackedFields.put("ksnForEPB", ByteUtils.bytesToHexRange(codeWord, index, ksnLength));
                        index += ksnLength;
                    }
                    if (hasBit(bitmap, 6)) {
                        unpackedFields.put("epb", ByteUtils.bytesToHexRange(codeWord, index, 8));
                        index += 8;
                    }
                    if (hasBit(bitmap, 5)) {
                        int tag = codeWord[index++]&0xFF;
                        int valueLength = codeWord[index++]&0xFF;
                        String value = ByteUtils.bytesToHexRange(codeWord, index, valueLength);
                        // Tag 0 is stored as randomNumber and any other tag as
                        // encWorkingKeyForEPB; the value is skipped by its length either way.
                        if (tag == 0) { // random number
                            unpackedFields.put("randomNumber", value);
                        }
                        else {
                            unpackedFields.put("encWorkingKeyForEPB", value);
                        }
                        index += valueLength;
                    }
                    if (hasBit(bitmap, 4)) {
                        unpackedFields.put("pinLength", Integer.toString(codeWord[index++]&0xFF));
                    }
                }
                catch (Exception e) {
                    // A short frame throws partway through; fields stored before that point remain
                    // in the map.
                    e.printStackTrace();
                }
            }
        }
    }

}
