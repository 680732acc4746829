/*
 * Builds AES ciphers in CBC with PKCS7 padding or CFB without padding, for encryption or
 * decryption. Each public method hands a transformation name and mode to newInstance, which
 * re-wraps the given key as an AES SecretKeySpec and initialises the cipher with the one shared
 * initialization vector. The checked exceptions of Cipher.getInstance and init pass straight to
 * the caller.
 */
package com.valrilix.kkt.model.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipherFactory {
    /**
     * Cipher.getInstance throws NoSuchAlgorithmException or NoSuchPaddingException if no installed
     * provider recognises this transformation name.
     */
    private static final String AES_CBC_PKCS7PADDING = "AES/CBC/PKCS7Padding";
    /**
     * With no padding in CFB mode, the output is exactly as long as the input, for example 5 bytes
     * in give 5 bytes out.
     */
    private static final String AES_CFB_NOPADDING = "AES/CFB/NoPadding";
    private static final String AES_KEY_SPEC = "AES";

    /**
     * Sixteen bytes, the AES block length that CBC and CFB require for their IV; every cipher
     * built here shares this one array.
     */
    private static byte[] sInitializationVector = new byte[]{
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00};

    public static Cipher encryptCBCPCKS7Instance(Key key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        return newInstance(AES_CBC_PKCS7PADDING, Cipher.ENCRYPT_MODE, key);
    }

    public static Cipher decryptCBCPCKS7Instance(Key key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        return newInstance(AES_CBC_PKCS7PADDING, Cipher.DECRYPT_MODE, key);
    }

    public static Cipher encryptCFBNoPaddingInstance(Key key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        return newInstance(AES_CFB_NOPADDING, Cipher.ENCRYPT_MODE, key);
    }

    public static Cipher decryptCFBNoPaddingInstance(Key key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        return newInstance(AES_CFB_NOPADDING, Cipher.DECRYPT_MODE, key);
    }

    private static Cipher newInstance(String format, int opmode, Key key)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException,  NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance(format);
        // init must follow getInstance; an uninitialised Cipher throws IllegalStateException on
        // first use.
        cipher.init(opmode, buildAesKey(key), buildAESParameterSpec());
        return cipher;
    }

    private static SecretKey buildAesKey(Key key) {
        // Only the raw bytes of the key are used, so any Key whose getEncoded returns bytes is
        // accepted; a length other than 16, 24 or 32 bytes makes init throw InvalidKeyException.
        return new SecretKeySpec(key.getEncoded(), AES_KEY_SPEC);
    }

    private static AlgorithmParameterSpec buildAESParameterSpec() {
        return new IvParameterSpec(sInitializationVector);
    }
}
