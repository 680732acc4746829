/*
 * Implements TransportComponent by wiring a graph of providers once, in initialize, and serving
 * each getter from the matching provider. Mapper providers are wrapped in DoubleCheck, so each
 * component holds at most one instance of each mapper, and the single TransportMapper from
 * converterProvider reaches every mapper. API providers come from the NetworkClientFactoryModule,
 * and the encryption service comes from the EncryptionSafeModule. The Builder requires both
 * modules before a component can exist.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.EncryptionSafeModule;
import com.valrilix.kkt.EncryptionSafeProviderFactory;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.data.network.ReportsTransportFactory;
import com.valrilix.kkt.data.network.ReportsTransportFactoryProvider;
import com.valrilix.kkt.data.network.CashiersApiProvider;
import com.valrilix.kkt.data.network.FrApiProvider;
import com.valrilix.kkt.data.network.LoginApiProvider;
import com.valrilix.kkt.data.network.AuthApiProvider;
import com.valrilix.kkt.data.network.SyncApiProvider;
import com.valrilix.kkt.data.network.TokenApiProvider;
import com.valrilix.kkt.data.network.api.AdminApi;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.api.OAuthApi;
import com.valrilix.kkt.data.network.api.RegistrationApi;
import com.valrilix.kkt.data.network.api.TokenApi;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor_Factory;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTransportComponent implements TransportComponent {
  /**
   * All fields are assigned once in initialize and never changed afterwards, so the graph is fixed
   * from construction on.
   */
  private Provider<TransportMapper> converterProvider;
  private Provider<GoodsFeatureMapper> featureMapperProvider;
  private Provider<GoodsUpdateMapper> goodMapperProvider;
  private Provider<GoodsUnitMapper> unitMapperProvider;
  private Provider<DiscountMapper> discountMapperProvider;
  private Provider<BuyMapper> buyMapperProvider;
  private Provider<PaymentMapper> paymentMapperProvider;
  private Provider<ChequeMapper> chequeMapperProvider;
  private Provider<UserMapper> userMapperProvider;
  private Provider<ZReportMapper> zReportMapperProvider;
  private Provider<DocumentCashMapper> sessionMapperProvider;
  private Provider<CorrectionMapper> correctionMapperProvider;
  private Provider<ReportsTransportFactory> clientProvider;
  private Provider<RegistrationApi> tokenServiceProvider;
  private Provider<OAuthApi> keyServiceProvider;
  private Provider<TokenApi> cryptoServiceProvider;
  private Provider<AdminApi> userServiceProvider;
  private Provider<IEncryptionSafeService> encryptionSafeServiceProvider;
  private Provider<CashierApi> checkServiceProvider;
  private Provider<CatalogUpdatesApi> sessionServiceProvider;
  private Provider<AuthenticateInterractor> authenticatorProvider;

  private DaggerTransportComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider objects passed to it, so every provider must
   * be assigned before any line that passes it on. For example, moving the buyMapperProvider line
   * above the goodMapperProvider line would hand BuyMapperFactory a null provider, which fails
   * with NullPointerException on its first get().
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck memoizes the first get() result, so one TransportMapper instance is shared by
    // every mapper built below.
    this.converterProvider = DoubleCheck.provider(DomainMapperProvider.provider());
    this.featureMapperProvider = DoubleCheck.provider(GoodsFeatureMapperProvider.provider(converterProvider));
    this.goodMapperProvider = DoubleCheck.provider(GoodsUpdateMapperProvider.provider(converterProvider, featureMapperProvider));
    this.unitMapperProvider = DoubleCheck.provider(GoodsUnitMapperProvider.provider(converterProvider));
    this.discountMapperProvider = DoubleCheck.provider(DiscountMapperFactory.create(converterProvider));
    // BuyMapper receives the same memoized converter, goods, feature, unit and discount providers,
    // so it shares those instances with the rest of the graph.
    this.buyMapperProvider = DoubleCheck.provider(BuyMapperFactory.create(converterProvider, goodMapperProvider, featureMapperProvider, unitMapperProvider, discountMapperProvider));
    this.paymentMapperProvider = DoubleCheck.provider(PaymentMapperFactory.create(converterProvider));
    // The cheque mapper receives the very buyMapperProvider and discountMapperProvider above, so
    // getChequeMapper() and getBuyMapper() work with one BuyMapper and one DiscountMapper.
    this.chequeMapperProvider = DoubleCheck.provider(ChequeMapperFactory.create(converterProvider, buyMapperProvider, paymentMapperProvider, discountMapperProvider));
    this.userMapperProvider = DoubleCheck.provider(UserMapperFactory.create(converterProvider));
    this.zReportMapperProvider = DoubleCheck.provider(ZReportMapperFactory.create(converterProvider, userMapperProvider));
    // The memoized UserMapper is shared by the Z-report mapper and the DocumentCashMapper stored
    // in sessionMapperProvider.
    this.sessionMapperProvider = DoubleCheck.provider(DocumentCashMapperFactory.create(converterProvider, userMapperProvider));
    this.correctionMapperProvider = DoubleCheck.provider(CorrectionMapperFactory.create());
    this.clientProvider = DoubleCheck.provider(ReportsTransportFactoryProvider.create(chequeMapperProvider, zReportMapperProvider, sessionMapperProvider, correctionMapperProvider));
    // The API and encryption providers are not wrapped in DoubleCheck. Whether repeated get()
    // calls on them return one object is therefore up to the modules.
    this.tokenServiceProvider = AuthApiProvider.create(builder.networkModule);
    this.keyServiceProvider = LoginApiProvider.create(builder.networkModule);
    this.cryptoServiceProvider = TokenApiProvider.create(builder.networkModule);
    this.userServiceProvider = FrApiProvider.create(builder.networkModule);
    this.encryptionSafeServiceProvider = EncryptionSafeProviderFactory.create(builder.appModule);
    this.checkServiceProvider = CashiersApiProvider.create(builder.networkModule);
    this.sessionServiceProvider = SyncApiProvider.create(builder.networkModule);
    // The authenticator is memoized, so getAuthenticator() returns the same
    // AuthenticateInterractor on every call.
    this.authenticatorProvider = DoubleCheck.provider(AuthenticateInterractor_Factory.create(tokenServiceProvider, keyServiceProvider, cryptoServiceProvider, userServiceProvider, encryptionSafeServiceProvider, checkServiceProvider, sessionServiceProvider));
  }

  /**
   * Each getter only delegates to its provider, and because all five providers are memoized,
   * repeated calls return one instance per component.
   */
  @Override
  public BuyMapper getBuyMapper() {  
    return buyMapperProvider.get();
  }

  @Override
  public GoodsUpdateMapper getGoodMapper() {  
    return goodMapperProvider.get();
  }

  @Override
  public ChequeMapper getChequeMapper() {  
    return chequeMapperProvider.get();
  }

  @Override
  public ReportsTransportFactory getClient() {  
    return clientProvider.get();
  }

  @Override
  public AuthenticateInterractor getAuthenticator() {  
    return authenticatorProvider.get();
  }

  /**
   * Collects the two module instances the component needs. TransportModule needs no instance
   * because it is abstract and contributes nothing.
   */
  public static final class Builder {
    private NetworkClientFactoryModule networkModule;
    private EncryptionSafeModule appModule;
  
    private Builder() {  
    }
  
    /**
     * Fails with an IllegalStateException that names the missing module's class when networkModule
     * or appModule was never set. The network module is checked first.
     */
    public TransportComponent build() {  
      if (networkModule == null) {
        throw new IllegalStateException(NetworkClientFactoryModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(EncryptionSafeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransportComponent(this);
    }
  
    /**
     * Preconditions.checkNotNull rejects null at once, so null is never stored, and build() can
     * fail only for a setter that was not called.
     */
    public Builder networkModule(NetworkClientFactoryModule networkModule) {  
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  
    public Builder appModule(EncryptionSafeModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
