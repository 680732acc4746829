/*
 * Retrofit endpoints, resolved against BASE_URL, for fetching a certificate index digest, the XML
 * list of certificate files, and each certificate file by name.
 */
package com.valrilix.kkt.data.network.certificates;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface CertificateApi {


    String BASE_URL = "https://update-security1.example/";


    @GET("/cert/index.sha")
    Call<ResponseBody> getIndexSha();

    @GET("/cert/index.xml")
    Call<ResponseBody> getIndexXml();


    /**
     * Streaming leaves the body unbuffered, so the caller must read it and then close it.
     */
    @Streaming
    @GET("/cert/{filename}")
    Call<ResponseBody> downloadCertificate(@Path("filename") String fileName);
}
