/*
 * Supplies DefaultPresenterService objects for dependency injection, handing each one the
 * MainComponent it uses to inject the presenters it creates.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.app.MainComponent;

import javax.inject.Provider;

/**
 * Reads the MainComponent provider on every get(), and each call builds a new service.
 */
public final class DefaultPresenterService_Factory implements Factory<DefaultPresenterService> {
  private final Provider<MainComponent> injectorProvider;

  public DefaultPresenterService_Factory(Provider<MainComponent> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  @Override
  public DefaultPresenterService get() {
    return new DefaultPresenterService(injectorProvider.get());
  }

  /**
   * Builds a new factory on each call, because each factory holds its own provider.
   */
  public static Factory<DefaultPresenterService> create(Provider<MainComponent> injectorProvider) {
    return new DefaultPresenterService_Factory(injectorProvider);
  }

  /**
   * Direct construction for callers that already have the component, bypassing the provider.
   */
  public static DefaultPresenterService newDefaultPresenterService(MainComponent injector) {
    return new DefaultPresenterService(injector);
  }
}
