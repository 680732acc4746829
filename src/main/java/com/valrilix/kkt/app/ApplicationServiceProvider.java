/*
 * Hands Dagger the IApplicationService produced by the application module; get and
 * provideApplicationService reject a null result with a NullPointerException carrying the message
 * shown.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.services.IApplicationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationServiceProvider implements Factory<IApplicationService> {
  private final ShtrihCashApplication.AppModule module;

  public ApplicationServiceProvider(ShtrihCashApplication.AppModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public IApplicationService get() {
    return provideApplicationService();
  }

  public IApplicationService provideApplicationService() {
    return Preconditions.checkNotNull(module.provideApplicationService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new provider per call; it keeps no instance, so each get asks the module again.
   */
  public static Factory<IApplicationService> create(ShtrihCashApplication.AppModule module) {
    return new ApplicationServiceProvider(module);
  }

  /**
   * Bypasses the null check and returns whatever the module gives.
   */
  public static IApplicationService provideApplicationServiceFromModule(ShtrihCashApplication.AppModule module) {
    return module.provideApplicationService();
  }
}
