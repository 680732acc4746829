package com.valrilix.kkt.data.network;

import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored access token to each request as a bearer token. Before the first login there is
 * no token and the request goes out unchanged.
 */
public class AuthInterceptor implements Interceptor {
    private final IEncryptionSafeService safeService;

    public AuthInterceptor(IEncryptionSafeService safeService) {
        this.safeService = safeService;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = safeService.getAccessToken();
        if (StrUtils.isNullOrEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
