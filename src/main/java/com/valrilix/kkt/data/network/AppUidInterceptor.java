package com.valrilix.kkt.data.network;

import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app UID made at registration to each request, so the server knows which register
 * calls. Requests made before it exists go out unchanged.
 */
public class AppUidInterceptor implements Interceptor {
    static final String HEADER = "app-uid";

    private final IEncryptionSafeService safeService;

    public AppUidInterceptor(IEncryptionSafeService safeService) {
        this.safeService = safeService;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String appUid = safeService.getAppUID();
        if (StrUtils.isNullOrEmpty(appUid)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(HEADER, appUid).build());
    }
}
