package com.valrilix.kkt.data.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * Downloads of the app and hub packages from the static host, by version and channel.
 */
public interface UpdateDownloadApi {

    @Streaming
    @GET("/apk/{channel}/{version}")
    Call<ResponseBody> downloadApp(@Path("version") String version, @Path("channel") String channel);

    @Streaming
    @GET("/hub/{channel}/{version}")
    Call<ResponseBody> downloadHub(@Path("version") String version, @Path("channel") String channel);
}
