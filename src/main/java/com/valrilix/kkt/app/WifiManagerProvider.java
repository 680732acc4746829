/*
 * Supplies Android's WifiManager from the application module to Dagger; get rejects a null module
 * result with NullPointerException.
 */
package com.valrilix.kkt.app;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerProvider implements Factory<WifiManager> {
  private final ShtrihCashApplication.AppModule module;

  public WifiManagerProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public WifiManager get() {
    return provideWifiManager();
  }

  public WifiManager provideWifiManager() {
    return Preconditions.checkNotNull(module.provideWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call wraps the module in a new provider that caches nothing.
   */
  public static Factory<WifiManager> create(ShtrihCashApplication.AppModule module) {
    return new WifiManagerProvider(module);
  }

  /**
   * Skips that null check, so a null from the module reaches the caller.
   */
  public static WifiManager provideWifiManagerFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideWifiManager();
  }
}
