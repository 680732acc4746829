/*
 * Builds byte request frames for reader commands and turns them into encoded tone data through
 * ToneEncoder. encodeForCommand returns a plain tone for the three tone-only commands.
 * encodeCommand sends each framed command to a builder that writes a header (command code, length
 * byte, output-mode ordinal, zero byte), appends the payload and passes the frame to
 * modulateFrame. Both entry points need the AudioSettings stored under "audioLinkLayerSettings"
 * and return the shared EMPTY array when it is missing or the input is rejected. Results then go
 * through applyAudioPreamble for a leading tone, except keypad-location frames and batch APDU
 * frames without needStopTone. The seed key is built once at class load and is used only to
 * encrypt command set 2 payloads.
 */
package com.bbpos.audio;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

final class CommandEncoder {
    /**
     * Shared zero-length result that every method returns for unsupported commands or rejected
     * input; applyAudioPreamble also turns an empty message into this array.
     */
    private static final byte[] EMPTY = new byte[0];
    /**
     * Only four entries are read, at indexes chosen from the array length in generateKey, so
     * adding or removing entries changes which ones make up the key.
     */
    private static final String[] encodedKeys = new String[]{
            "2f4375344436316d6864673d0a",
            "645872474c4145655976733d0a",
            "4f43527631714c395378673d0a",
            "67346e6e437638586d49773d0a",
            "446250757768485974614d3d0a",
            "346d784c4c4472366d64593d0a",
            "735a6b352b6142575670343d0a",
            "4c644c44594a6355356b6f3d0a",
            "63563138597453555956493d0a",
            "4e515952452b52453542633d0a",
            "435a704c63556e6c4d43413d0a",
            "4366785868524b506b47513d0a",
    };
    /**
     * Built once during class initialisation and passed to AudioSettings.encrypt for EXCHANGE_DATA
     * with command set 2.
     */
    private static final byte[] seed = generateKey();
    /**
     * Lazily filled table from KeypadLocation ordinal to a position number from 1 to 12; stays
     * null until the first SEND_PIN_KEY_LOCATION request.
     */
    private static int[] ordinalCache = null;

    /**
     * Returns the cached table when present; otherwise sizes an array to the enum and fills one
     * slot per listed constant, then caches it. Each assignment is wrapped so that a constant
     * missing at run time (NoSuchFieldError) leaves its slot at 0. That 0 matches no case in the
     * switch of encodeCommand, so the key-code byte stays 0.
     */
    private static int[] buildLocationOrdinals() {
        int[] cached = ordinalCache;
        if (cached != null) {
            return cached;
        } else {
            int[] pos = new int[SwiperController.KeypadLocation.values().length];
            try {
                // LOCATION_0 is given position 11, after LOCATION_C at 10, so the numbering is not
                // the digit order.
                pos[SwiperController.KeypadLocation.LOCATION_0.ordinal()] = 11;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_1.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_2.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_3.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_4.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_5.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_6.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_7.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_8.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_9.ordinal()] = 9;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_C.ordinal()] = 10;
            } catch (NoSuchFieldError ignored) {
            }

            try {
                pos[SwiperController.KeypadLocation.LOCATION_E.ordinal()] = 12;
            } catch (NoSuchFieldError ignored) {
            }

            // Stored only after every slot is set, so a caller never sees a half-filled cached
            // table.
            ordinalCache = pos;
            return pos;
        }
    }

    /**
     * Handles only GET_KSN, ENABLE_SWIPE and PIN_ENTRY, which share code 144 and carry no frame:
     * each becomes a 0.2 s in-phase tone whose third argument depends on the mode (3, 9 or 8 for
     * REDUCED, otherwise 2, 5 or 7). Any other command returns EMPTY before the preamble is added.
     */
    static byte[] encodeForCommand(Command cmd, HashMap<String, Object> params) {
        AudioSettings settings = (AudioSettings) params.get("audioLinkLayerSettings");
        if (settings == null) {
            return EMPTY;
        } else {
            com.bbpos.audio.AudioSettings.OutputMode mode = settings.getMode();
            byte[] data = EMPTY;
            if (cmd == Command.GET_KSN) {
                data = ToneEncoder.generateTone(0.2D, ToneEncoder.Phase.IN_PHASE, mode == AudioSettings.OutputMode.REDUCED ? 3 : 2);
            } else if (cmd == Command.ENABLE_SWIPE) {
                data = ToneEncoder.generateTone(0.2D, ToneEncoder.Phase.IN_PHASE, mode == AudioSettings.OutputMode.REDUCED ? 9 : 5);
            } else {
                if (cmd != Command.PIN_ENTRY) {
                    return EMPTY;
                }

                data = ToneEncoder.generateTone(0.2D, ToneEncoder.Phase.IN_PHASE, mode == AudioSettings.OutputMode.REDUCED ? 8 : 7);
            }

            // The preamble adds a second tone ahead of the command tone, so the output is preamble
            // tone followed by command tone.
            return applyAudioPreamble(cmd, params, data);
        }
    }

    /**
     * Dispatches on command identity, not on the numeric code, because several constants share a
     * code. Groups: info, battery and KSN queries get a bare 4-byte header; the swipe variants go
     * to the key and amount builders; APDU-style commands go to encodeApdu; EXCHANGE_DATA,
     * SEND_PIN_KEY_LOCATION and PIN_ENTRY_BY_COMMAND are built inline. Anything else, including
     * GET_MCU_ID and ENABLE_SWIPE_WITH_PIN, ends as EMPTY.
     */
    static byte[] encodeCommand(Command cmd, HashMap<String, Object> params) {
        AudioSettings settings = (AudioSettings) params.get("audioLinkLayerSettings");
        if (settings == null) {
            return EMPTY;
        } else {
            byte[] data = EMPTY;
            if (cmd != Command.GET_DEVICE_INFO && cmd != Command.GET_BATTERY_VOLTAGE && cmd != Command.GET_KSN_BY_COMMAND) {
                if (cmd == Command.ENABLE_SWIPE_BY_COMMAND) {
                    // Zero keys gives a 5-byte frame with length byte 3 and key count 0; the null
                    // arrays are never read because the loop runs zero times.
                    data = encodeWorkingKeys(0, (String[]) null, (String[]) null, settings);
                } else if (cmd == Command.ENABLE_SWIPE_WITH_WK) {
                    data = encodeWorkingKeys(
                            ((Integer) params.get("numOfKeys")).intValue(),
                            (String[]) params.get("encWorkingKeys"),
                            (String[]) params.get("kcvOfWorkingKeys"), settings
                    );
                } else if (cmd != Command.ENABLE_SWIPE_FOR_CPIN && cmd != Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND &&
                        cmd != Command.ENABLE_SWIPE_WITH_WK_AND_AMOUNT) {
                    if (cmd != Command.EXCHANGE_APDU && cmd != Command.SET_KEY && cmd != Command.SET_MASTER_KEY &&
                            cmd != Command.ENABLE_SWIPE_WITH_RANDOM_NUMBER && cmd != Command.ENCRYPT_EXTERNAL_DATA) {
                        // The batch frame takes a key index and time from params and gets a
                        // preamble only when needStopTone is true, so back-to-back batch frames
                        // can be sent without leading tones.
                        if (cmd == Command.BATCH_EXCHANGE_APDU) {
                            boolean needStopTone = ((Boolean) params.get("needStopTone")).booleanValue();
                            String keyIndex = (String) params.get("keyIndex");
                            String time = (String) params.get("time");
                            data = encodeApdu(cmd, (String) params.get("data"), keyIndex, time, settings);
                            if (needStopTone) {
                                return applyAudioPreamble(cmd, params, data);
                            }

                            return data;
                        }

                        if (cmd == Command.EXCHANGE_DATA) {
                            // A missing commandSetID is rejected here, before the Integer unboxing
                            // below could throw.
                            if (params.get("commandSetID") == null) {
                                return EMPTY;
                            }

                            int commandSetId = ((Integer) params.get("commandSetID")).intValue();
                            // Set 2 expects raw bytes under "data" and encrypts them with seed;
                            // other sets expect an even-length hex string, so "0A1" or "" returns
                            // EMPTY.
                            if (commandSetId == 2) {
                                byte[] data1 = (byte[]) params.get("data");
                                data = encodeDataCommand(cmd, commandSetId, AudioSettings.encrypt(seed, data1), settings);
                            } else {
                                String data2 = (String) params.get("data");
                                if (data2 == null || data2.length() == 0 || data2.length() % 2 != 0) {
                                    return EMPTY;
                                }

                                data = encodeDataCommand(cmd, commandSetId, AudioSettings.hexToBytes(data2), settings);
                            }
                        } else if (cmd == Command.SEND_PIN_KEY_LOCATION) {
                            // key must be non-null because its ordinal is read directly.
                            SwiperController.KeypadLocation key = (SwiperController.KeypadLocation) params.get("pinKeyLocation");
                            int wire = settings.getMode().ordinal();
                            // Five bytes: code, length 3, mode ordinal, 0, and a key-code byte
                            // filled by the switch below.
                            byte[] req = new byte[] { (byte) cmd.getCode(), 3, (byte) wire,
                                    (byte) 0, 0};
                            // Map the keypad location to the device's key code
                            switch (buildLocationOrdinals()[key.ordinal()]) {
                                case 1:
                                    req[4] = 1;
                                    break;
                                case 2:
                                    req[4] = 4;
                                    break;
                                case 3:
                                    req[4] = 8;
                                    break;
                                case 4:
                                    req[4] = 2;
                                    break;
                                case 5:
                                    req[4] = 5;
                                    break;
                                case 6:
                                    req[4] = 9;
                                    break;
                                case 7:
                                    req[4] = 3;
                                    break;
                                case 8:
                                    req[4] = 6;
                                    break;
                                case 9:
                                    req[4] = 10;
                                    break;
                                case 10:
                                    req[4] = 11;
                                    break;
                                case 11:
                                    req[4] = 7;
                                    break;
                                case 12:
                                    req[4] = 12;
                            }

                            // Sent without the audio preamble
                            return modulateFrame(req, settings);
                        } else {
                            if (cmd != Command.PIN_ENTRY_BY_COMMAND) {
                                return EMPTY;
                            }

                            SwiperController.PinInputType pinMode = (SwiperController.PinInputType) params.get("pinMode");
                            int wire1 = settings.getMode().ordinal();
                            // Without pinMode the frame is 4 bytes with length 2; with it, a fifth
                            // byte carries the PinInputType ordinal and the length becomes 3.
                            byte[] req1 = pinMode == null ? new byte[] { (byte) cmd.getCode(), (byte) 2, (byte) wire1, (byte) 0} : new byte[] { (byte) cmd.getCode(), (byte) 3, (byte) wire1, (byte) 0, (byte) pinMode.ordinal()};
                            data = modulateFrame(req1, settings);
                        }
                    } else {
                        // Empty key index and time strings are harmless here because encodeApdu
                        // reads them only for BATCH_EXCHANGE_APDU.
                        data = encodeApdu(cmd, (String) params.get("data"), "", "", settings);
                    }
                } else {
                    // All three swipe-with-PIN variants share this builder, but only
                    // ENABLE_SWIPE_WITH_WK_AND_AMOUNT adds the 4 amount bytes. The casts of
                    // numOfKeys and keyLength require both entries to be present.
                    data = encodeAmountWithKeys(
                            cmd,
                            (String) params.get("amount"),
                            ((Integer) params.get("numOfKeys")).intValue(),
                            ((Integer) params.get("keyLength")).intValue(),
                            (String[]) params.get("encWorkingKeys"),
                            (String[]) params.get("kcvOfWorkingKeys"), settings
                    );
                }
            } else {
                int wire2 = settings.getMode().ordinal();
                // Header-only frame: the length byte 2 counts the two bytes after it.
                byte[] req2 = new byte[] { (byte) cmd.getCode(), 2,
                        (byte) wire2, (byte) 0};
                data = modulateFrame(req2, settings);
            }

            return applyAudioPreamble(cmd, params, data);
        }
    }

    /**
     * Puts an in-phase tone in front of the message. When the device-quirk flag is set the message
     * is returned untouched, even if empty. The tone lasts 0.2 s times the settings multiplier; a
     * multiplier of 2.0 gives 0.4 s. Without settings it is a fixed 0.2 s tone.
     */
    private static byte[] applyAudioPreamble(Command cmd, HashMap<String, Object> params, byte[] message) {
        if (DeviceQuirks.isZteN881e) {
            return message;
        } else if (message == null || message.length == 0) {
            return EMPTY;
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                // && binds tighter than ||, so the commandSetID test applies only to
                // EXCHANGE_DATA: sets other than 2 count as APDU traffic, while both APDU commands
                // always do.
                boolean isApduCommand = cmd == Command.EXCHANGE_APDU || cmd == Command.BATCH_EXCHANGE_APDU || cmd == Command.EXCHANGE_DATA &&
                        params.get("commandSetID") != null && ((Integer) params.get("commandSetID")).intValue() != 2;
                AudioSettings settings = (AudioSettings) params.get("audioLinkLayerSettings");
                if (settings == null) {
                    out.write(ToneEncoder.generateTone(0.2D, ToneEncoder.Phase.IN_PHASE, 1));
                } else {
                    double timeInSeconds = 0.2D;
                    // APDU traffic gets a shorter preamble when no multiplier is applied
                    isApduCommand = isApduCommand && Double.compare(settings.getMultiplierValue(), 1.0D) == 0;

                    if (isApduCommand) {
                        timeInSeconds = 0.05D;
                    }
                    out.write(ToneEncoder.generateTone(timeInSeconds * settings.getMultiplierValue(), ToneEncoder.Phase.IN_PHASE, 1));
                }

                out.write(message);
            } catch (IOException e) {
                return EMPTY;
            }

            return out.toByteArray();
        }
    }

    /**
     * For a positive key count, both arrays must be non-null and exactly that long, or the result
     * is EMPTY. The frame reserves 25 bytes per key (index, 16 key bytes, 8 check bytes) after a
     * 5-byte header, so 2 keys give 55 bytes with length byte 53.
     */
    private static byte[] encodeWorkingKeys(int numOfKeys, String[] encWorkingKeys, String[] kcvOfWorkingKeys, AudioSettings
            settings) {
        if (numOfKeys > 0 && (encWorkingKeys == null || kcvOfWorkingKeys == null || encWorkingKeys.length != numOfKeys ||
                kcvOfWorkingKeys.length != numOfKeys || encWorkingKeys.length != kcvOfWorkingKeys.length)) {
            return EMPTY;
        } else {
            int requestSize = 5 + numOfKeys * 25;
            int len = 0;
            int wire = settings.getMode().ordinal();
            byte[] request = new byte[requestSize];

            // The code written is always ENABLE_SWIPE_WITH_WK's, which equals
            // ENABLE_SWIPE_BY_COMMAND's code 7, so both callers produce the same header.
            request[len++] = (byte) Command.ENABLE_SWIPE_WITH_WK.getCode();
            request[len++] = (byte) (requestSize - 2);
            request[len++] = (byte) wire;
            request[len++] = (byte) 0;
            request[len++] = (byte) numOfKeys;

            for (int i = 0; i < numOfKeys; ++i) {
                request[len++] = (byte) i;
                // The offset moves by the fixed 16 and 8 only for non-empty entries; a null or
                // empty string advances nothing, so later keys shift forward and the unused tail
                // stays zero.
                if (encWorkingKeys[i] != null && encWorkingKeys[i].length() > 0) {
                    byte[] kcv = AudioSettings.hexToBytes(encWorkingKeys[i]);
                    System.arraycopy(kcv, 0, request, len, kcv.length);
                    len += 16;
                }

                if (kcvOfWorkingKeys[i] != null && kcvOfWorkingKeys[i].length() > 0) {
                    byte[] kcv1 = AudioSettings.hexToBytes(kcvOfWorkingKeys[i]);
                    System.arraycopy(kcv1, 0, request, len, kcv1.length);
                    len += 8;
                }
            }

            return modulateFrame(request, settings);
        }
    }

    /**
     * Same key checks as encodeWorkingKeys, but the key width comes from keyLength. Size is 6 +
     * (keyLength + 9) × numOfKeys, plus 4 for the amount: keyLength 16 with one key and an amount
     * gives 35 bytes and length byte 33. After the header come the optional amount, then keyLength
     * and numOfKeys bytes, then the key records.
     */
    private static byte[] encodeAmountWithKeys(Command cmd, String
        amount, int numOfKeys, int keyLength, String[] encWorkingKeys, String[] kcvOfWorkingKeys, AudioSettings settings) {
        if (numOfKeys > 0 && (encWorkingKeys == null || kcvOfWorkingKeys == null || encWorkingKeys.length != numOfKeys ||
                kcvOfWorkingKeys.length != numOfKeys || encWorkingKeys.length != kcvOfWorkingKeys.length)) {
            return EMPTY;
        } else {
            int requestSize = 6 + (keyLength + 1 + 8) * numOfKeys;
            int len = 0;

            if (cmd == Command.ENABLE_SWIPE_WITH_WK_AND_AMOUNT) {
                requestSize += 4;
            }

            int wire = settings.getMode().ordinal();
            byte[] request = new byte[requestSize];

            request[len++] = (byte) cmd.getCode();
            request[len++] = (byte) (requestSize - 2);
            request[len++] = (byte) wire;
            request[len++] = (byte) 0;
            int i = 0;
            if (cmd == Command.ENABLE_SWIPE_WITH_WK_AND_AMOUNT) {
                try {
                    // Amount as 4 BCD bytes; leading zero digits are sent as 0xF nibbles
                    String digits = (new DecimalFormat("000000.00", new DecimalFormatSymbols(Locale.US))).format(Double.parseDouble(amount)).replace(".", "");
                    // even stays true while only zero digits have been seen; each leading zero
                    // becomes 255, whose low nibble 0xF is what is packed. Worked result for 12.5:
                    // FF FF 12 50, and the trailing 0 of 50 stays 0 because a non-zero digit came
                    // before it.
                    boolean even = true;

                    for (i = 0; i < 8; i += 2) {
                        int i1 = Integer.parseInt(digits.substring(i, i + 1));
                        int i2 = Integer.parseInt(digits.substring(i + 1, i + 2));
                        if (even) {
                            even = i1 == 0;
                            if (i1 == 0) {
                                i1 = 255;
                            }
                        }

                        if (even) {
                            even = i2 == 0;
                            if (i2 == 0) {
                                i2 = 255;
                            }
                        }

                        request[len++] = (byte) (i1 << 4 & 240 | i2 & 15);
                    }
                } catch (NumberFormatException e) {
                    return EMPTY;
                }
            }

            request[len++] = (byte) keyLength;
            request[len++] = (byte) numOfKeys;

            for (i = 0; i < numOfKeys; ++i) {
                request[len++] = (byte) i;
                if (encWorkingKeys[i] != null && encWorkingKeys[i].length() > 0) {
                    byte[] kcv = AudioSettings.hexToBytes(encWorkingKeys[i]);
                    System.arraycopy(kcv, 0, request, len, kcv.length);
                    len += keyLength;
                }

                if (kcvOfWorkingKeys[i] != null && kcvOfWorkingKeys[i].length() > 0) {
                    byte[] kcv1 = AudioSettings.hexToBytes(kcvOfWorkingKeys[i]);
                    System.arraycopy(kcv1, 0, request, len, kcv1.length);
                    len += 8;
                }
            }

            return modulateFrame(request, settings);
        }
    }

    /**
     * Accepts only non-empty, even-length hex data, so dataLen is its byte count. EXCHANGE_APDU
     * adds a 2-byte big-endian length; BATCH_EXCHANGE_APDU adds 10 bytes: 2 length bytes, 1
     * key-index byte and 7 time bytes. A 14-digit time fills that space exactly.
     */
    private static byte[] encodeApdu(Command cmd, String data, String keyIndex, String
        time, AudioSettings settings) {
        if (data != null && data.length() != 0 && data.length() % 2 == 0) {
            int dataLen = data.length() / 2;
            int requestSize = 4 + dataLen;
            if (cmd == Command.EXCHANGE_APDU) {
                requestSize += 2;
            } else if (cmd == Command.BATCH_EXCHANGE_APDU) {
                requestSize += 10;
            }

            int len = 0;
            // Byte 1 holds 255 for both APDU commands and for any payload over 255 bytes, since
            // one byte cannot hold the count; otherwise it holds requestSize - 2 as in the other
            // frames.
            if (dataLen > 255 || cmd == Command.EXCHANGE_APDU || cmd == Command.BATCH_EXCHANGE_APDU) {
                len = 255;
            } else {
                len = requestSize - 2;
            }

            int wire = settings.getMode().ordinal();
            byte[] request = new byte[requestSize];

            request[0] = (byte) cmd.getCode();
            request[1] = (byte) len;
            request[2] = (byte) wire;
            request[3] = (byte) 0;
            len = 4;
            int i2;
            if (cmd == Command.EXCHANGE_APDU) {
                request[len++] = (byte) (dataLen >> 8);
                request[len++] = (byte) dataLen;
            } else if (cmd == Command.BATCH_EXCHANGE_APDU) {
                // The batch length field counts the 8 key-index and time bytes as well. A 2-byte
                // payload gives 10, written as 00 0A.
                dataLen += 8;
                request[len++] = (byte) (dataLen >> 8);
                request[len++] = (byte) dataLen;
                // Checked only after the header is written, but the partly filled array is dropped
                // by returning EMPTY.
                if (keyIndex == null || keyIndex.length() != 2 || time == null || time.length() == 0 || time.length() % 2 != 0) {
                    return EMPTY;
                }

                // Packs the two decimal digits of keyIndex into one byte, so "12" becomes 0x12.
                request[len++] = (byte) (Integer.parseInt(keyIndex.substring(0, 1)) << 4 & 0xF0 | Integer.parseInt(keyIndex.substring(1, 2)) & 0x0F);

                // len advances in the loop update and i2 in the body, so each pair of time digits
                // fills one byte.
                for (i2 = 0; i2 < time.length(); len++) {
                    int high = Integer.parseInt(time.substring(i2, i2 + 1));
                    int low = Integer.parseInt(time.substring(i2 + 1, i2 + 2));
                    request[len] = (byte) (high << 4 & 0xF0 | low & 0x0F);
                    i2 += 2;
                }
            }

            // Always true here because of the earlier check on data; the payload is copied at len,
            // which points just after whatever the command-specific fields used.
            if (data != null && data.length() > 0) {
                byte[] apdu = AudioSettings.hexToBytes(data);
                System.arraycopy(apdu, 0, request, len, apdu.length);
            }

            return modulateFrame(request, settings);
        } else {
            return EMPTY;
        }
    }

    /**
     * Frame: header with length byte 0xFF, a 2-byte big-endian count of payload plus 2, a 2-byte
     * command set id, then the payload. Three payload bytes with set 1 give 11 bytes carrying 00
     * 05 00 01 before the data; an empty or null payload returns EMPTY.
     */
    private static byte[] encodeDataCommand(Command cmd, int commandSetId, byte[] data, AudioSettings settings) {
        if (data != null && data.length != 0) {
            int requestSize = 8 + data.length;
            int wire = settings.getMode().ordinal();
            byte[] request = new byte[requestSize];

            request[0] = (byte) cmd.getCode();
            request[1] = (byte) 0xFF;
            request[2] = (byte) wire;
            request[3] = (byte) 0;
            request[4] = (byte) ((data.length + 2) >> 8);
            request[5] = (byte) (data.length + 2);
            request[6] = (byte) (commandSetId >> 8);
            request[7] = (byte) commandSetId;
            if (data != null && data.length > 0) {
                System.arraycopy(data, 0, request, 8, data.length);
            }

            return modulateFrame(request, settings);
        } else {
            return EMPTY;
        }
    }

    /**
     * Every framed request passes through this one call, so all frames share the same fixed
     * ToneEncoder arguments and the base level and level from settings.
     */
    private static byte[] modulateFrame(byte[] data, AudioSettings settings) {
        return ToneEncoder.encodeMessage(data, 4000.0D, false, settings.getBaseLevel(), settings.getLevel());
    }

    // Assembles the 16-byte key from four 4-byte pieces of the encoded table
    private static byte[] generateKey() {
        // With 12 entries the indexes used are 6, 10, 4 and 9. Each entry is hex-decoded, then
        // Base64-decoded, and its first 4 bytes are copied, so every chosen entry must decode to
        // at least 4 bytes.
        byte[] data = new byte[16];

        System.arraycopy(Base64.decode(AudioSettings.hexToBytes(encodedKeys[encodedKeys.length / 2]), 0), 0, data, 0, 4);
        System.arraycopy(Base64.decode(AudioSettings.hexToBytes(encodedKeys[encodedKeys.length - 2]), 0), 0, data, 4, 4);
        System.arraycopy(Base64.decode(AudioSettings.hexToBytes(encodedKeys[encodedKeys.length / 3]), 0), 0, data, 8, 4);
        System.arraycopy(Base64.decode(AudioSettings.hexToBytes(encodedKeys[encodedKeys.length - 3]), 0), 0, data, 12, 4);
        return data;
    }

    /**
     * Codes are not unique: 7, 29 and 144 each belong to more than one constant, which is why
     * dispatch compares constants rather than codes.
     */
    enum Command {
        GET_DEVICE_INFO(0),
        GET_MCU_ID(1),
        GET_KSN_BY_COMMAND(2),
        ENABLE_SWIPE_WITH_WK(7),
        GET_BATTERY_VOLTAGE(9),
        ENABLE_SWIPE_BY_COMMAND(7),
        ENCRYPT_EXTERNAL_DATA(26),
        EXCHANGE_APDU(27),
        BATCH_EXCHANGE_APDU(33),
        ENABLE_SWIPE_WITH_RANDOM_NUMBER(28),
        ENABLE_SWIPE_WITH_PIN_BY_COMMAND(29),
        ENABLE_SWIPE_FOR_CPIN(29),
        ENABLE_SWIPE_WITH_WK_AND_AMOUNT(30),
        PIN_ENTRY_BY_COMMAND(16),
        SET_MASTER_KEY(31),
        SEND_PIN_KEY_LOCATION(32),
        EXCHANGE_DATA(34),
        SET_KEY(35),
        GET_KSN(144),
        ENABLE_SWIPE(144),
        PIN_ENTRY(144),
        ENABLE_SWIPE_WITH_PIN(128);

        /**
         * Written into byte 0 of each frame by a byte cast, so 144 and 128 become negative signed
         * bytes with the same bit pattern.
         */
        private final int code;

        private Command(int code) {
            this.code = code;
        }

        final int getCode() {
            return this.code;
        }
    }
}
