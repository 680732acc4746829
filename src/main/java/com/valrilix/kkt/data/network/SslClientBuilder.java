/*
 * Sets an OkHttp builder's TLS trust from the key store of a certificate store. Only an https
 * address whose key store holds at least one certificate entry gets a trust manager and SSL
 * context built from that key store. In every other case, and on any security failure, the builder
 * comes back unchanged.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.network.certificates.CertificateStore;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds clients that trust only the certificates of the certificate store, once it holds any;
 * until then the platform's trust applies. A plain http address needs no TLS and gets a plain
 * client.
 */
public class SslClientBuilder {
    private final ILog log = LogFactory.create(getClass());

    public OkHttpClient.Builder buildClient(String baseUrl, CertificateStore store) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A null or non-https address returns before the store is read, so the store may be null
        // here; the prefix test is case-sensitive.
        if (baseUrl == null || !baseUrl.startsWith("https:")) {
            return builder;
        }
        KeyStore keyStore = store.getKeyStore();
        try {
            if (keyStore == null || !hasCertificates(keyStore)) {
                return builder;
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust anchors come from this key store's certificate entries and replace the
            // platform's set for this client.
            factory.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random leave those to JSSE defaults; only the trust
            // side is replaced.
            context.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            // A failure here, including an unloaded key store, is logged, and the builder keeps
            // platform trust.
            log.e(e);
        }
        return builder;
    }

    private static boolean hasCertificates(KeyStore keyStore) throws GeneralSecurityException {
        // Key entries alone don't count, and an empty key store gives false.
        for (String alias : Collections.list(keyStore.aliases())) {
            if (keyStore.isCertificateEntry(alias)) {
                return true;
            }
        }
        return false;
    }
}
