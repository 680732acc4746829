/*
 * An AES SecretKeySpec that also records its raw key length in bytes, with a factory that creates
 * a fresh random 128-bit key from the platform KeyGenerator.
 */
package com.valrilix.kkt.model.utils;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class AESKey extends SecretKeySpec {
    private static final ILog log = LogFactory.create(AESKey.class);

    private static final String KEY_AES_ALGORITHM = "AES";
    /**
     * In bits, as KeyGenerator.init expects; a generated key is therefore 16 bytes long.
     */
    private static final int KEY_LENGTH = 128;
    /**
     * Byte count of the raw key, so 16 for a key from generateDefault.
     */
    public final int length;

    public AESKey(byte[] rawKey) {
        super(rawKey, KEY_AES_ALGORITHM);
        length = rawKey.length;
    }

    private static AESKey generate(int keyLength) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance(KEY_AES_ALGORITHM);
            kgen.init(keyLength);
            return new AESKey(kgen.generateKey().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is logged and rethrown unchecked, so generateDefault declares
            // no exceptions.
            log.e(e);
            throw new RuntimeException(e);
        }
    }

    public static AESKey generateDefault() {
        return AESKey.generate(KEY_LENGTH);
    }

    @Override
    public String toString() {
        // Prints the raw key bytes as a signed decimal array.
        return Arrays.toString(getEncoded());
    }
}
