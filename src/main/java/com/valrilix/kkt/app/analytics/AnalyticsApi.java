/*
 * Declares the Retrofit endpoint that posts a batch of stored analytics records as one request
 * body.
 */
package com.valrilix.kkt.app.analytics;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsApi {
  String SAVE_URL = "https://stats.example/rest/statistic/kkt/mobile/android/save/";

  @POST(SAVE_URL)
  Observable<Void> save(@Body AnalyticsRequest request);
}
