/*
 * Builds a JsonReportCache for dependency injection in two steps: the cache is constructed from a
 * Context, then its ObjectMapper field is set through ReportCacheMembersInjector; the cache is
 * usable only once both have run.
 */
package com.valrilix.kkt.app.reports;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportCacheFactory implements Factory<ReportFileCache.JsonReportCache> {
  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public ReportCacheFactory(Provider<Context> contextProvider,
                            Provider<ObjectMapper> mapperProvider) {
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ReportFileCache.JsonReportCache get() {
    return createCache();
  }

  /**
   * Each call constructs a new cache; until setMapper runs its mapper field is null, so save or
   * load would fail.
   */
  public ReportFileCache.JsonReportCache createCache() {
    ReportFileCache.JsonReportCache instance = newCache(contextProvider.get());
    ReportCacheMembersInjector.setMapper(instance, mapperProvider.get());
    return instance;
  }

  public static Factory<ReportFileCache.JsonReportCache> create(Provider<Context> contextProvider,
                                                                Provider<ObjectMapper> mapperProvider) {
    return new ReportCacheFactory(contextProvider, mapperProvider);
  }

  /**
   * Returns a cache with no mapper; the caller must set one before any save or load.
   */
  public static ReportFileCache.JsonReportCache newCache(Context context) {
    return new ReportFileCache.JsonReportCache(context);
  }
}
