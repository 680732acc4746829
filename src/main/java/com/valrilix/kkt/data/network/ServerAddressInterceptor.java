package com.valrilix.kkt.data.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the server address of the setting instead of the host named in the
 * code; path and query stay.
 */
class ServerAddressInterceptor implements Interceptor {
    private final HttpUrl address;

    ServerAddressInterceptor(HttpUrl address) {
        this.address = address;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .scheme(address.scheme())
                .host(address.host())
                .port(address.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
