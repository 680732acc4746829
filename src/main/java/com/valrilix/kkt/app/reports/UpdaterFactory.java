/*
 * Builds ReportUploader instances for dependency injection. get() resolves EcrUinProvider and
 * IDeviceManager at once but passes the ChequeApi provider itself, so ReportUploader can obtain
 * the API later. create wraps the three providers, and newReportUploader builds an instance from
 * values that are already resolved.
 */
package com.valrilix.kkt.app.reports;

import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.ChequeApi;
import com.valrilix.kkt.model.services.IDeviceManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpdaterFactory implements Factory<ReportUploader> {
  private final Provider<ChequeApi> network;
  private final Provider<EcrUinProvider> utils;
  private final Provider<IDeviceManager> deviceManager;
  
  public UpdaterFactory(Provider<ChequeApi> network, Provider<EcrUinProvider> utils, Provider<IDeviceManager> deviceManager) {
    this.network = network;
    this.utils = utils;
    this.deviceManager = deviceManager;
  }
  
  @Override
  public ReportUploader get() {
    // Every get() call resolves both providers again and returns a new ReportUploader.
    ReportUploader instance = new ReportUploader(network, utils.get(), deviceManager.get());
    
    return instance;
  }
  
  public static Factory<ReportUploader> create(Provider<ChequeApi> network, Provider<EcrUinProvider> utils, Provider<IDeviceManager> deviceManager) {
    return new UpdaterFactory(network, utils, deviceManager);
  }
  
  public static ReportUploader newReportUploader(Provider<ChequeApi> network, EcrUinProvider utils, IDeviceManager deviceManager) {
    return new ReportUploader(network, utils, deviceManager);
  }
}
