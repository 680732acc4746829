/*
 * Dagger factory that builds a ReportsTransportFactory from four mapper providers. The providers
 * are only stored when the factory is created, and each get() reads all four and passes them to
 * the constructor.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.mapping.ChequeMapper;
import com.valrilix.kkt.data.mapping.CorrectionMapper;
import com.valrilix.kkt.data.mapping.DocumentCashMapper;
import com.valrilix.kkt.data.mapping.ZReportMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ReportsTransportFactory; each get() builds one from the four mappers.
 */
public final class ReportsTransportFactoryProvider implements Factory<ReportsTransportFactory> {
  /**
   * Held unresolved, so no mapper is built before the first get().
   */
  private final Provider<ChequeMapper> chequeMapperProvider;
  private final Provider<ZReportMapper> zReportMapperProvider;
  private final Provider<DocumentCashMapper> documentCashMapperProvider;
  private final Provider<CorrectionMapper> correctionMapperProvider;

  public ReportsTransportFactoryProvider(Provider<ChequeMapper> chequeMapperProvider,
      Provider<ZReportMapper> zReportMapperProvider,
      Provider<DocumentCashMapper> documentCashMapperProvider,
      Provider<CorrectionMapper> correctionMapperProvider) {
    this.chequeMapperProvider = chequeMapperProvider;
    this.zReportMapperProvider = zReportMapperProvider;
    this.documentCashMapperProvider = documentCashMapperProvider;
    this.correctionMapperProvider = correctionMapperProvider;
  }

  @Override
  public ReportsTransportFactory get() {
    // The arguments follow the constructor's order: cheque, Z report, cash, then correction.
    return new ReportsTransportFactory(chequeMapperProvider.get(), zReportMapperProvider.get(),
        documentCashMapperProvider.get(), correctionMapperProvider.get());
  }

  /**
   * A static entry point that only wraps the providers; nothing is resolved here.
   */
  public static Factory<ReportsTransportFactory> create(Provider<ChequeMapper> chequeMapperProvider,
      Provider<ZReportMapper> zReportMapperProvider,
      Provider<DocumentCashMapper> documentCashMapperProvider,
      Provider<CorrectionMapper> correctionMapperProvider) {
    return new ReportsTransportFactoryProvider(chequeMapperProvider, zReportMapperProvider,
        documentCashMapperProvider, correctionMapperProvider);
  }
}
