/*
 * Holds one device's audio output tuning: an offset, a high and low frequency choice, a
 * multiplier, two levels, an output mode, a delay and a signal mode. Values come either from
 * DeviceQuirks defaults or from a settings string. serialize writes them as comma-separated text,
 * encrypts it with two-key triple DES in CBC mode under a zero IV and the key from deriveKey,
 * appends a checksum byte and Base64-encodes the result. The string constructor undoes those steps
 * in reverse order. The static helpers do the cipher work and convert between hex, bytes and
 * ASCII.
 */
package com.bbpos.audio;

import android.os.Build;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AudioSettings {
    private OutputMode mode;
    private HighFrequency frequency;
    private LowFrequency lowFrequency;
    private Multiplier multiplier;
    private int level;
    /**
     * Kept with its normal sign here; serialize writes it negated and the string constructor
     * negates it back, so a round trip keeps the value.
     */
    private int offset;
    private int baseLevel;
    private int delay;
    private AudioDecoder.SignalMode channelMode;

    enum Multiplier {
        MULTIPLIER_1X,
        MULTIPLIER_2X,
        MULTIPLIER_3X,
    }

    enum OutputMode {
        NORMAL,
        REDUCED,
    }

    enum HighFrequency {
        FREQ_4K,
    }

    enum LowFrequency {
        FREQ_2K,
    }

    /**
     * Fills every field from DeviceQuirks. The multiplier test checks isSpecialHtcModel first, so
     * a device matching both flags gets MULTIPLIER_3X.
     */
    public AudioSettings() {
        offset = DeviceQuirks.getDeviceCode();
        frequency = HighFrequency.FREQ_4K;
        if (DeviceQuirks.isSpecialHtcModel) {
            multiplier = Multiplier.MULTIPLIER_3X;
        } else if (DeviceQuirks.hasHtcQuirk) {
            multiplier = Multiplier.MULTIPLIER_2X;
        } else {
            multiplier = Multiplier.MULTIPLIER_1X;
        }
        baseLevel = DeviceQuirks.getDefaultMode();
        level = DeviceQuirks.getDeviceCategory();
        if (DeviceQuirks.isKnownLegacyModel()) {
            mode = OutputMode.REDUCED;
        } else {
            mode = OutputMode.NORMAL;
        }
        lowFrequency = LowFrequency.FREQ_2K;
        delay = DeviceQuirks.getChannelDelay();
        channelMode = DeviceQuirks.getSignalMode();
    }

    /**
     * Accepts only the format serialize produces: Base64 text whose last decoded byte is the
     * checksum of the bytes before it, and whose decrypted text splits into exactly 20
     * comma-separated tokens. Tokens 0 to 10 (random digits, manufacturer, model, release) are not
     * read. A non-numeric token throws NumberFormatException, and an ordinal past the enum's end
     * throws ArrayIndexOutOfBoundsException; neither is caught.
     */
    public AudioSettings(String settings) {
        if (settings == null) {
            throw new IllegalArgumentException("Failed to parse settings: " + settings);
        }
        // Flag 0 is Base64.DEFAULT, which accepts the line breaks that serialize's encoding
        // inserts.
        byte[] settingsBytes = Base64.decode(settings, 0);
        if (settingsBytes.length == 0) {
            throw new IllegalArgumentException("Failed to parse settings: " + settings);
        }
        // A one-byte input leaves this empty; decrypt then returns an empty array, the text splits
        // into one empty token, and the count check rejects it.
        byte[] encrypted = new byte[(settingsBytes.length - 1)];
        System.arraycopy(settingsBytes, 0, encrypted, 0, encrypted.length);
        if (settingsBytes[settingsBytes.length - 1] != Checksum.compute(encrypted, 0, encrypted.length)) {
            throw new IllegalArgumentException("Failed to parse settings: " + settings);
        }
        byte[] decrypted = decrypt(deriveKey(), encrypted);
        // The trim is needed because encryption zero-pads the text to a multiple of 8 bytes, and
        // those trailing zero chars would otherwise stick to the last token.
        String[] tokens = new String(decrypted).trim().split(",");
        if (tokens.length != 20) {
            throw new IllegalArgumentException("Failed to parse settings: " + settings);
        }
        if (tokens[11] != null) {
            offset = Integer.parseInt(tokens[11]) * -1;
        }
        if (tokens[12] != null) {
            frequency = HighFrequency.values()[Integer.parseInt(tokens[12])];
        }
        if (tokens[13] != null) {
            multiplier = Multiplier.values()[Integer.parseInt(tokens[13])];
        }
        if (tokens[14] != null) {
            baseLevel = Integer.parseInt(tokens[14]);
        }
        if (tokens[15] != null) {
            level = Integer.parseInt(tokens[15]);
        }
        if (tokens[16] != null) {
            mode = OutputMode.values()[Integer.parseInt(tokens[16])];
        }
        if (tokens[17] != null) {
            lowFrequency = LowFrequency.values()[Integer.parseInt(tokens[17])];
        }
        if (tokens[18] != null) {
            delay = Integer.parseInt(tokens[18]);
        }
        if (tokens[19] != null) {
            channelMode = AudioDecoder.SignalMode.values()[Integer.parseInt(tokens[19])];
        }
    }

    /**
     * Returns an empty array for a null or empty key, null or empty data, or any of the caught
     * crypto exceptions; only the path that reaches break block6 returns ciphertext. The key needs
     * at least 16 bytes, otherwise the arraycopy throws an uncaught
     * ArrayIndexOutOfBoundsException.
     */
    static byte[] encrypt(byte[] key, byte[] data) {
        block6:
        {
            block5:
            {
                try {
                    if (key != null) {
                        if (key.length == 0) {
                            break block5;
                        }
                        if (data != null) {
                            if (data.length == 0) {
                                return new byte[0];
                            }
                            int blocks;
                            if (data.length % 8 != 0) {
                                // NoPadding needs whole 8-byte blocks, so the data is
                                // zero-extended: 20 bytes gives ceil(2.5) = 3 blocks, a 24-byte
                                // buffer.
                                blocks = (int) Math.ceil((double) data.length / 8.0D);
                                byte[] padded = new byte[blocks * 8];
                                System.arraycopy(data, 0, padded, 0, data.length);
                                data = padded;
                            }

                            // Builds the 24-byte DESede key as key bytes 0 to 15 followed by bytes
                            // 0 to 7 again, so the third DES key equals the first.
                            byte[] keyBytes = new byte[24];
                            System.arraycopy(key, 0, keyBytes, 0, 16);
                            System.arraycopy(key, 0, keyBytes, 16, 8);
                            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
                            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DESede");
                            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
                            // Mode 1 is Cipher.ENCRYPT_MODE.
                            cipher.init(1, keySpec, iv);
                            data = cipher.doFinal(data);
                            break block6;
                        }
                    } else {
                        break block5;
                    }

                    // Reached only when the key is usable but the data is null.
                    return new byte[0];
                } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
                    return new byte[0];
                }
            }

            return new byte[0];
        }

        return data;
    }

    /**
     * Drops spaces, then reads hex digit pairs in either case; "0A 1f" becomes {0x0A, 0x1F}. A
     * null or odd-length input gives an empty array, but a bad digit gives null, so callers must
     * handle both results.
     */
    static byte[] hexToBytes(String hex) {
        byte[] result;
        if (hex == null) {
            result = new byte[0];
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(hex.replaceAll(" ", ""));
            String stripped = builder.toString();
            if (stripped.length() % 2 != 0) {
                result = new byte[0];
            } else {
                result = new byte[stripped.length() / 2];
                int index = 0;

                while (true) {
                    if (index >= stripped.length() / 2) {
                        break;
                    }

                    char high = stripped.charAt(index * 2 + 0);
                    char low = stripped.charAt(index * 2 + 1);
                    byte highNibble = hexNibble(high);
                    byte lowNibble = hexNibble(low);
                    if (highNibble >= 0 && lowNibble >= 0) {
                        // Example: "1f" gives 1 << 4 + 15 = 31.
                        result[index] = (byte) ((highNibble << 4) + lowNibble);
                        ++index;
                    } else {
                        result = null;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Turns each hex pair into the char with that code, so "4142" gives "AB". A null or odd-length
     * input gives "", and a non-hex pair makes parseInt throw an uncaught NumberFormatException.
     */
    static String hexToString(String hex) {
        String result;
        if (hex == null) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(hex.replaceAll(" ", ""));
            String stripped = builder.toString();
            if (stripped.length() % 2 != 0) {
                result = "";
            } else {
                String text = "";

                int next;
                // The update step copies the builder's contents into text after each pair, so text
                // grows by one char per pass.
                for (int index = 0; index < stripped.length(); text = builder.toString()) {
                    next = index + 2;
                    builder = new StringBuilder();
                    builder.append(text);
                    builder.append((char) Integer.parseInt(stripped.substring(index, next), 16));
                    index = next;
                }

                result = text;
            }
        }

        return result;
    }

    /**
     * Mirrors encrypt with the same key layout, zero IV and empty-array failures. Input that is
     * not a multiple of 8 is zero-extended before decryption, and the output keeps any zero
     * padding that encrypt added.
     */
    static byte[] decrypt(byte[] key, byte[] data) {
        block6:
        {
            block5:
            {
                try {
                    if (key != null) {
                        if (key.length == 0) {
                            break block5;
                        }
                        if (data != null) {
                            if (data.length == 0) {
                                return new byte[0];
                            }
                            int blocks;
                            if (data.length % 8 != 0) {
                                blocks = (int) Math.ceil((double) data.length / 8.0D);
                                byte[] padded = new byte[blocks * 8];
                                System.arraycopy(data, 0, padded, 0, data.length);
                                data = padded;
                            }

                            byte[] keyBytes = new byte[24];
                            System.arraycopy(key, 0, keyBytes, 0, 16);
                            System.arraycopy(key, 0, keyBytes, 16, 8);
                            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DESede");
                            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
                            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
                            // Mode 2 is Cipher.DECRYPT_MODE.
                            cipher.init(2, keySpec, iv);
                            data = cipher.doFinal(data);
                            break block6;
                        }
                    } else {
                        break block5;
                    }

                    return new byte[0];
                } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
                    return new byte[0];
                }
            }

            return new byte[0];
        }

        return data;
    }

    /**
     * Returns lowercase hex with two digits per byte, and "" for null or empty input.
     */
    static String bytesToHex(byte[] data) {
        String result;
        if (data != null) {
            if (data.length == 0) {
                result = "";
            } else {
                StringBuilder builder = new StringBuilder(data.length);
                int count = data.length;

                for (int index = 0; index < count; ++index) {
                    // Adding 256 forces three hex digits so substring(1) keeps a leading zero:
                    // 0x0A gives 266, "10a", then "0a".
                    builder.append(Integer.toString((data[index] & 255) + 256, 16).substring(1));
                }

                result = builder.toString();
            }
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Hex-encodes data[start .. start+length); only the upper bound is checked, so an out-of-range
     * end gives "".
     */
    static String bytesToHexRange(byte[] data, int start, int length) {
        String result;
        if (data != null) {
            if (data.length == 0) {
                result = "";
            } else if (start + length > data.length) {
                result = "";
            } else {
                byte[] slice = new byte[length];

                for (int index = start; index < start + slice.length; ++index) {
                    slice[index - start] = data[index];
                }

                result = bytesToHex(slice);
            }
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Keeps only bytes above zero, so 0x00 and every byte from 0x80 up (negative as a Java byte)
     * are dropped: {0x41, 0x00, 0xC3, 0x42} gives "AB".
     */
    static String bytesToAscii(byte[] data, int start, int length) {
        String result;
        if (data != null) {
            if (data.length == 0) {
                result = "";
            } else if (length + start > data.length) {
                result = "";
            } else {
                int end = length + start;
                String text = "";

                for (; start < end; ++start) {
                    if (data[start] > 0) {
                        text = new StringBuilder(String.valueOf(text)).append((char) data[start]).toString();
                    }
                }

                result = text;
            }
        } else {
            result = "";
        }

        return result;
    }

    // Builds the 16-byte settings key by scrambling the seed bytes in three passes.
    private byte[] deriveKey() {
        byte[] seed = new byte[18];
        seed[0] = 0;
        seed[1] = 0;
        seed[2] = 0;
        seed[3] = 0;
        seed[4] = 0;
        seed[5] = 0;
        byte index = 0;

        // First pass: each of bytes 0 to 5 is multiplied by its mirror within that range. The
        // update is in place, so from index 3 on the mirror is a byte this loop has already
        // changed. The byte casts wrap every result to 8 bits.
        while (index < 6) {
            seed[index] = (byte) (seed[index] * seed[5 - index]);
            ++index;
        }

        seed[6] = 0;
        seed[7] = 0;
        seed[8] = 0;
        seed[9] = 0;
        seed[10] = 0;
        seed[11] = 0;
        index = 0;

        // Second pass: adds mirrors within bytes 0 to 11, again in place.
        while (index < 12) {
            seed[index] = (byte) (seed[index] + seed[11 - index]);
            ++index;
        }

        seed[12] = 0;
        seed[13] = 0;
        seed[14] = 0;
        seed[15] = 0;
        seed[16] = 0;
        seed[17] = 0;
        index = 0;

        // Third pass: subtracts mirrors across all 18 bytes, again in place.
        while (index < 18) {
            seed[index] = (byte) (seed[index] - seed[17 - index]);
            ++index;
        }

        byte[] key = new byte[16];
        // Keeps seed bytes 1 to 16, dropping the first and last. serialize and the string
        // constructor both call this, so any change here breaks parsing of stored strings.
        System.arraycopy(seed, 1, key, 0, 16);
        return key;
    }

    /**
     * Character codes 48 to 57, 97 to 102 and 65 to 70 are '0' to '9', 'a' to 'f' and 'A' to 'F';
     * anything else gives -1, which hexToBytes tests for.
     */
    private static byte hexNibble(char digit) {
        byte value;
        if (digit >= 48 && digit <= 57) {
            value = (byte) (digit - 48);
        } else if (digit >= 97 && digit <= 102) {
            value = (byte) (digit - 97 + 10);
        } else if (digit >= 65 && digit <= 70) {
            value = (byte) (digit - 65 + 10);
        } else {
            value = -1;
        }

        return value;
    }

    /**
     * Writes 20 fields in the exact order the string constructor reads them: 8 random digits 0 to
     * 5, manufacturer, model, OS release, then the nine tuning values as tokens 11 to 19.
     */
    final String serialize() {
        // Eight random fields precede the device and tuning values.
        StringBuilder prefix = new StringBuilder();

        for (int i = 0; i < 8; ++i) {
            prefix.append((new Random()).nextInt(6));
            prefix.append(",");
        }

        StringBuilder fields = new StringBuilder();
        fields.append(prefix.toString());
        fields.append(Build.MANUFACTURER + ",");
        fields.append(Build.MODEL + ",");
        fields.append(Build.VERSION.RELEASE + ",");
        fields.append(-this.offset + ",");
        // Enums are stored by ordinal, so reordering or inserting constants changes the meaning of
        // strings already written.
        fields.append(this.frequency.ordinal() + ",");
        fields.append(this.multiplier.ordinal() + ",");
        fields.append(this.baseLevel + ",");
        fields.append(this.level + ",");
        fields.append(this.mode.ordinal() + ",");
        fields.append(this.lowFrequency.ordinal() + ",");
        fields.append(this.delay + ",");
        fields.append(this.channelMode.ordinal());
        // getBytes uses the platform default charset, as does the String constructor used when
        // parsing.
        byte[] encrypted = encrypt(this.deriveKey(), fields.toString().getBytes());
        byte[] withChecksum = new byte[encrypted.length + 1];
        System.arraycopy(encrypted, 0, withChecksum, 0, encrypted.length);
        // The checksum covers the ciphertext only, matching the check in the string constructor.
        withChecksum[withChecksum.length - 1] = Checksum.compute(encrypted, 0, encrypted.length);
        return new String(Base64.encode(withChecksum, 0));
    }

    final int getOffset() {
        return this.offset;
    }

    final Multiplier getMultiplier() {
        return this.multiplier;
    }

    final int getBaseLevel() {
        return this.baseLevel;
    }

    final int getLevel() {
        return this.level;
    }

    /**
     * Maps MULTIPLIER_2X to 1.5 and MULTIPLIER_3X to 2.5; every other value, MULTIPLIER_1X
     * included, gives 1.0.
     */
    final double getMultiplierValue() {
        double value;
        if (this.multiplier == Multiplier.MULTIPLIER_2X) {
            value = 1.5D;
        } else if (this.multiplier == Multiplier.MULTIPLIER_3X) {
            value = 2.5D;
        } else {
            value = 1.0D;
        }

        return value;
    }

    final OutputMode getMode() {
        return this.mode;
    }

    final int getDelay() {
        return this.delay;
    }

    final AudioDecoder.SignalMode getChannelMode() {
        return this.channelMode;
    }

    final AudioDecoder createSilence(ToneSegment[] segments) {
        // Builds a SILENCE AudioDecoder with the current channelMode and delay. 0x0000ac44 is
        // 44100, the sample rate ToneEncoder uses.
        return new AudioDecoder(AudioDecoder.Waveform.SILENCE, 2000, 0x0000ac44, this.channelMode, null, this.delay);
    }

    final void setLevel(int level) {
        this.level = level;
    }

    final void setOffset(int offset) {
        this.offset = offset;
    }

    final void setMultiplier(Multiplier multiplier) {
        this.multiplier = multiplier;
    }

    final void setMode(OutputMode mode) {
        this.mode = mode;
    }

    final void setDelay(int delay) {
        this.delay = delay;
    }

    final void setChannelMode(AudioDecoder.SignalMode channelMode) {
        this.channelMode = channelMode;
    }
}
