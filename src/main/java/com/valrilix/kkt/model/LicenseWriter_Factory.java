/*
 * Dagger factory for LicenseWriter. get builds a new instance on each call, with a device manager
 * taken from the provider, while newLicenseWriter builds one directly from a given manager.
 */
package com.valrilix.kkt.model;

import dagger.internal.Factory;

import com.valrilix.kkt.model.services.IDeviceManager;

import javax.inject.Provider;

public final class LicenseWriter_Factory implements Factory<LicenseWriter> {
  private final Provider<IDeviceManager> dmProvider;

  public LicenseWriter_Factory(Provider<IDeviceManager> dmProvider) {
    this.dmProvider = dmProvider;
  }

  @Override
  public LicenseWriter get() {
    return new LicenseWriter(dmProvider.get());
  }

  public static Factory<LicenseWriter> create(Provider<IDeviceManager> dmProvider) {
    return new LicenseWriter_Factory(dmProvider);
  }

  public static LicenseWriter newLicenseWriter(IDeviceManager dm) {
    return new LicenseWriter(dm);
  }
}
