/*
 * Builds a named event whose parameters are chained into the inherited map, so callers keep the
 * AnalyticsEvent type while chaining.
 */
package com.valrilix.kkt.app.analytics;

import java.util.Map;

public class AnalyticsEvent extends BaseAnalyticsEvent {

  /**
   * Goes through putParam so both entry points fill the same map.
   */
  @Override
  public BaseAnalyticsEvent put(String parameter, Object value) {
    return putParam(parameter, value);
  }

  public AnalyticsEvent(String name) {
    super(name);
  }

  public static AnalyticsEvent create(String name) {
    return new AnalyticsEvent(name);
  }

  public AnalyticsEvent putParam(String parameter, Object value) {
    params.put(parameter, value);
    return this;
  }

  public AnalyticsEvent putAll(Map<String, Object> parameters) {
    params.putAll(parameters);
    return this;
  }
}
