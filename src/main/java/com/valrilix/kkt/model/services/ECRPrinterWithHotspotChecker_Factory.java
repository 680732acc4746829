package com.valrilix.kkt.model.services;

import b.a.e_2;

import com.valrilix.kkt.model.wifi.HotspotChecker;

import javax.a.c_2;

/**
 * Each get() builds a new printer with a HotspotChecker taken from the provider at that moment.
 */
public final class ECRPrinterWithHotspotChecker_Factory implements e_2<ECRPrinterWithHotspotChecker> {
  private final c_2<HotspotChecker> hotspotCheckerProvider;

  public ECRPrinterWithHotspotChecker_Factory(c_2<HotspotChecker> hotspotCheckerProvider) {
    this.hotspotCheckerProvider = hotspotCheckerProvider;
  }

  @Override
  public ECRPrinterWithHotspotChecker get() {
    return new ECRPrinterWithHotspotChecker(hotspotCheckerProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor.
   */
  public static e_2<ECRPrinterWithHotspotChecker> create(c_2<HotspotChecker> hotspotCheckerProvider) {
    return new ECRPrinterWithHotspotChecker_Factory(hotspotCheckerProvider);
  }
}
