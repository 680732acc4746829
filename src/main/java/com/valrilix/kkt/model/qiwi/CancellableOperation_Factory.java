/*
 * Supplies CancellableOperation instances through Dagger's Factory interface. Each get() builds a
 * new operation from whatever IViewService the held provider yields at that moment, while
 * newCancellableOperation builds one from a service passed in directly.
 */
package com.valrilix.kkt.model.qiwi;

import dagger.internal.Factory;

import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Provider;

public final class CancellableOperation_Factory implements Factory<CancellableOperation> {
  private final Provider<IViewService> viewServiceProvider;

  public CancellableOperation_Factory(Provider<IViewService> viewServiceProvider) {
    this.viewServiceProvider = viewServiceProvider;
  }

  @Override
  public CancellableOperation get() {
    // The provider is queried on every call, not once at construction.
    return new CancellableOperation(viewServiceProvider.get());
  }

  public static Factory<CancellableOperation> create(Provider<IViewService> viewServiceProvider) {
    return new CancellableOperation_Factory(viewServiceProvider);
  }

  /** Proxies {@link CancellableOperation#CancellableOperation(IViewService)}. */
  public static CancellableOperation newCancellableOperation(IViewService viewService) {
    return new CancellableOperation(viewService);
  }
}
