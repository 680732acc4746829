/*
 * Supplies the ObjectMapper field of a JsonReportCache, either from its provider through
 * injectMembers or directly through setMapper, which ReportCacheFactory calls right after
 * construction.
 */
package com.valrilix.kkt.app.reports;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportCacheMembersInjector implements MembersInjector<ReportFileCache.JsonReportCache> {
  private final Provider<ObjectMapper> mapperProvider;

  public ReportCacheMembersInjector(Provider<ObjectMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<ReportFileCache.JsonReportCache> create(
      Provider<ObjectMapper> mapperProvider) {
    return new ReportCacheMembersInjector(mapperProvider);
  }

  @Override
  public void injectMembers(ReportFileCache.JsonReportCache instance) {
    setMapper(instance, mapperProvider.get());
  }

  /**
   * Assigns the package-private field directly; both save and JsonStreamReader read it.
   */
  public static void setMapper(ReportFileCache.JsonReportCache instance, ObjectMapper mapper) {
    instance.mapper = mapper;
  }
}
