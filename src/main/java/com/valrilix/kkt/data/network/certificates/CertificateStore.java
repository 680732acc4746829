/*
 * Wraps the Android Keystore provider to store and read trusted certificates by alias, and offers
 * a SHA-256 hex helper. The store is loaded once in the constructor, and a loading failure is
 * logged rather than thrown; if getInstance fails, keyStore stays null. Each method that can hit a
 * checked exception logs it and then returns null or does nothing instead of throwing, so callers
 * see null rather than an exception.
 */
package com.valrilix.kkt.data.network.certificates;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public final class CertificateStore {

    /**
     * Constants offered to callers; nothing in this class reads them.
     */
    public static final String ROOT_CERT = "rootCert";
    public static final String TMP_CERT = "tmpCert";

    /*                                                                Fields                                                               */

    private ILog log;
    private KeyStore keyStore;


    /*                                                           Constructor, init                                                         */

    public CertificateStore() {
        log = LogFactory.create(getClass());
        loadKeyStore();
    }

    private void loadKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) initialises the provider-backed store without a stream or password, as
            // the Android Keystore expects.
            keyStore.load(null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            log.e(e);
        }
    }


    /*                                                             Helper methods                                                          */

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public void setCertificate(String certificate_alias, Certificate certificate) {
        try {
            // An existing trusted-certificate entry under the same alias is overwritten.
            keyStore.setCertificateEntry(certificate_alias, certificate);
        } catch (KeyStoreException e) {
            log.e(e);
        }
    }

    public Certificate getCertificate(String certificate_alias) {
        try {
            // Yields null both when no certificate is stored under the alias and after a logged
            // KeyStoreException.
            return keyStore.getCertificate(certificate_alias);
        } catch (KeyStoreException e) {
            log.e(e);
            return null;
        }
    }

    public String sha256(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes);
            // Signum 1 makes BigInteger read the digest as unsigned, and %064x left-pads with
            // zeros to 64 hex digits; a digest starting with 0x0f prints as "0f..." rather than
            // "f...".
            return String.format("%064x", new java.math.BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            log.e(e);
            return null;
        }
    }
}
