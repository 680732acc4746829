/*
 * Refreshes the certificates in a CertificateStore from the server behind CertificateApi.
 * updateCertificates fetches a remote digest and stops if it matches the one saved in the certPref
 * preferences. Otherwise it reads the XML index and downloads each listed file. Each file is
 * parsed as X.509 and stored under aliases "0", "1" and so on, in list order, and then the new
 * digest is saved. The calls are synchronous through execute(), so the method blocks its thread.
 * Any failure is rethrown unchecked before the digest is saved, so the next call repeats the whole
 * download.
 */
package com.valrilix.kkt.data.network.certificates;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CertificateUpdater {

    private final Context context;
    private final CertificateStore certStore;


    public CertificateUpdater(Context context, CertificateStore certificateStore) {
        // Holding the application context avoids keeping a short-lived caller context such as an
        // activity.
        this.context = context.getApplicationContext();
        this.certStore = certificateStore;
    }

    public void updateCertificates(CertificateApi api) {

        try {

            // get downloaded sha
            String remoteSha = api.getIndexSha().execute().body().string();
            SharedPreferences sharedPreferences = context.getSharedPreferences("certPref", Context.MODE_PRIVATE);
            String localSha = sharedPreferences.getString("sha", "");

            // compare sha
            if (Arrays.equals(remoteSha.trim().toCharArray(), localSha.trim().toCharArray())) {
                return;
            }

            // parse list of cert files
            List<String> certificate_files;
            try (ResponseBody certFiles = api.getIndexXml().execute().body()) {
                certificate_files = parseCertFiles(certFiles);
            }

            // download certs
            int alias = 0;
            for (String certificate_file : certificate_files) {
                // try-with-resources closes each streamed body once it has been parsed.
                try (ResponseBody certificate = api.downloadCertificate(certificate_file).execute().body()) {
                    // build certificate and add in store
                    X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certificate.byteStream());
                    certStore.setCertificate(String.valueOf(alias++), x509Certificate);
                }
            }

            // save new sha
            sharedPreferences.edit().putString("sha", remoteSha).commit();

        } catch (Exception e) {
            // Any exception becomes unchecked here, including a null body from a non-success
            // response or a parse error.
            throw new RuntimeException(e);
        }
    }

    private List<String> parseCertFiles(ResponseBody certFiles) throws XmlPullParserException, IOException {

        List<String> certificate_files = new ArrayList<>(3);

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(certFiles.byteStream(), "utf-8");

        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "file".equals(parser.getName())) {
                certificate_files.add(parser.nextText());
            }
            parser.next();
        }

        return certificate_files;
    }
}
