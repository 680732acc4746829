/*
 * Implements AppComponent by holding the two modules and passing each accessor to a static
 * provider method or to the encryption module. Instances come only from Builder: each setter
 * rejects null, build refuses to run until both modules are set, and initialize then copies both
 * module references into fields. Nothing is cached, so each accessor call asks its provider again
 * and wraps the answer in a null check.
 */
package com.valrilix.kkt;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Preconditions;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ApplicationServiceProvider;
import com.valrilix.kkt.app.ContextProvider;
import com.valrilix.kkt.app.DaoFactoryProvider;
import com.valrilix.kkt.app.AppDbProvider;
import com.valrilix.kkt.app.WifiManagerProvider;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

public final class AppComponentImpl implements AppComponent {
  /**
   * Set once in initialize and read on every encryptionSafeService call.
   */
  private EncryptionSafeModule encryptionSafeModule;
  private ShtrihCashApplication.AppModule application;

  /**
   * Private, so the only way in is Builder.build, which has already verified both modules.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.encryptionSafeModule = builder.encryptionSafeModule;

    this.application = builder.application;
  }

  /**
   * Passes the application module to its provider; a null result throws NullPointerException with
   * this message rather than reaching callers.
   */
  @Override public IApplicationService applicationService() {
    return Preconditions.checkNotNull(ApplicationServiceProvider.provideApplicationServiceFromModule(this.application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AppDB appDB() {
    return Preconditions.checkNotNull(AppDbProvider.provideAppDbFromModule(this.application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Context context() {
    return Preconditions.checkNotNull(ContextProvider.provideContextFromModule(this.application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public IDAOFactory daoFactory() {
    return Preconditions.checkNotNull(DaoFactoryProvider.provideDaoFactoryFromModule(this.application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public WifiManager wifiManager() {
    return Preconditions.checkNotNull(WifiManagerProvider.provideWifiManagerFromModule(this.application), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unlike the other accessors, this one asks the module instance directly instead of a static
   * provider.
   */
  @Override public IEncryptionSafeService encryptionSafeService() {
    return Preconditions.checkNotNull(encryptionSafeModule.getEncryptionSafeService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private EncryptionSafeModule encryptionSafeModule;
    private ShtrihCashApplication.AppModule application;

    private Builder() {
    }

    /**
     * Example: builder().application(a).build() with no encryption module throws
     * IllegalStateException naming EncryptionSafeModule. That check runs first, so it is the one
     * reported when neither module is set.
     */
    public AppComponent build() {
      if (encryptionSafeModule == null) {
        throw new IllegalStateException(EncryptionSafeModule.class.getCanonicalName() + " must be set");
      }
      if (application == null) {
        throw new IllegalStateException(ShtrihCashApplication.AppModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * checkNotNull throws NullPointerException here, so a null module fails at the setter rather
     * than at build.
     */
    public Builder encryptionSafeModule(final EncryptionSafeModule encryptionSafeModule) {
      this.encryptionSafeModule = Preconditions.checkNotNull(encryptionSafeModule);
      return this;
    }

    public Builder application(final ShtrihCashApplication.AppModule application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
