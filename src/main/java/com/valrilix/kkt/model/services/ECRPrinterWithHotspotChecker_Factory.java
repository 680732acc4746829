/*
 * Dagger factory that builds ECRPrinterWithHotspotChecker from a HotspotChecker provider. get()
 * creates a new instance on every call and asks the provider for a value each time; it caches
 * nothing itself.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.model.wifi.HotspotChecker;

import javax.inject.Provider;

public final class ECRPrinterWithHotspotChecker_Factory implements Factory<ECRPrinterWithHotspotChecker> {
  private final Provider<HotspotChecker> hotspotCheckerProvider;

  public ECRPrinterWithHotspotChecker_Factory(Provider<HotspotChecker> hotspotCheckerProvider) {
    this.hotspotCheckerProvider = hotspotCheckerProvider;
  }

  @Override
  public ECRPrinterWithHotspotChecker get() {
    return new ECRPrinterWithHotspotChecker(hotspotCheckerProvider.get());
  }

  public static Factory<ECRPrinterWithHotspotChecker> create(Provider<HotspotChecker> hotspotCheckerProvider) {
    return new ECRPrinterWithHotspotChecker_Factory(hotspotCheckerProvider);
  }
}
