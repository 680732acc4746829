/*
 * Collects a named event's parameters and, on send, turns them into Analytic records written to
 * the repository on an io thread. Every record from one send shares the event name, sequence
 * number, owner phone, app UID and a timestamp in whole seconds. Record order within one event
 * follows the HashMap and is not fixed. Failures while storing are logged rather than thrown.
 */
package com.valrilix.kkt.app.analytics;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import com.valrilix.kkt.model.domainobjects.Analytic;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAnalyticsEvent {
  private final ILog log = LogFactory.create(getClass());
  protected String name;
  protected Map<String, Object> params;

  public BaseAnalyticsEvent(String name) {
    this.params = new HashMap<>();
    this.name = name;
  }

  public BaseAnalyticsEvent put(String parameter, Object value) {
    params.put(parameter, value);
    return this;
  }

  // Stores one record per parameter, or a single bare record when there are none.
  public final void send(final AnalyticsRepository repository, final Long sequence,
                         final String ownerPhone, final String appUid) {
    Completable
        .fromRunnable(() -> {
          List<Analytic> analytics = new ArrayList<>();
          // Taken once, so every record of this send carries the same second; for example 12345678
          // ms becomes 12345.
          Long time = System.currentTimeMillis() / 1000L;
          for (String parameter : params.keySet()) {
            Analytic analytic = new Analytic(sequence, ownerPhone, appUid, name, time);
            analytic.setParameterId(parameter);
            Object value = params.get(parameter);
            if (value != null) {
              // Long goes to the number field and anything else is stored as its String form.
              // A null value leaves only the parameter id set.
              if (value instanceof Long) {
                analytic.setValueNumber((Long)value);
              } else {
                analytic.setValueString(String.valueOf(value));
              }
            }
            analytics.add(analytic);
          }
          // No parameters means the loop added nothing, so this record stands for the whole event.
          if (analytics.size() == 0) {
            analytics.add(new Analytic(sequence, ownerPhone, appUid, name, time));
          }
          for (Analytic analytic : analytics) {
            repository.add(analytic);
          }
    }).subscribeOn(Schedulers.io()).subscribe(() -> {}, log::e);
  }

}
