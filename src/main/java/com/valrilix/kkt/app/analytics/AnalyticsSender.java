/*
 * Periodically uploads every analytics record in the repository and deletes the ones the server
 * accepted. The constructor injects the API provider and repository from the application component
 * and then starts the timer, so creating the object is enough to begin uploading.
 */
package com.valrilix.kkt.app.analytics;

import android.content.Context;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.domainobjects.Analytic;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AnalyticsSender {

  private final ILog log = LogFactory.create(getClass());
  @Inject javax.inject.Provider<AnalyticsApi> api;
  @Inject AnalyticsRepository repository;

  public AnalyticsSender(Context context) {
    ShtrihCashApplication app = (ShtrihCashApplication)context.getApplicationContext();
    app.getAppComponent().inject(this);
    sendEvents();
  }

  /**
   * Seconds between upload attempts; Observable.interval also waits this long before its first
   * tick.
   */
  private final int timeout = 150;

  // Uploads the stored events after the delay and deletes them from the repository once sent.
  public void sendEvents() {
    Observable.interval(timeout, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .map(t -> repository.query(new SpecificationQueryAll()))
        .flatMap(analytics -> {
          // On success the same list is emitted, so removeEvents deletes exactly what was sent. On
          // failure the error is logged and nothing is emitted, leaving the records for the next
          // tick while the timer keeps running.
          if (analytics.size() != 0) {
            return api.get().save(new AnalyticsRequest(analytics)).map(o -> analytics)
                .doOnError(log::e).onErrorResumeNext(Observable.<List<Analytic>>empty());
          }
          // An empty list passes through, and removeEvents then has nothing to delete.
          return Observable.just(analytics);
        }).doOnError(log::e).share().subscribe(this::removeEvents, log::e);
  }

  final void removeEvents(List<Analytic> analytics) {
    for (Analytic analytic : analytics) {
      repository.remove(analytic);
    }
  }
}
