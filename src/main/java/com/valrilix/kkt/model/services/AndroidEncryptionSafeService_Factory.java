/*
 * Creates AndroidEncryptionSafeService instances by resolving a Context and a DAO factory from
 * their providers on every get() call.
 */
package com.valrilix.kkt.model.services;

import android.content.Context;

import dagger.internal.Factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import javax.inject.Provider;

public final class AndroidEncryptionSafeService_Factory implements Factory<AndroidEncryptionSafeService> {
  private final Provider<Context> contextProvider;

  private final Provider<IDAOFactory> idaoFactoryProvider;

  public AndroidEncryptionSafeService_Factory(
      Provider<Context> contextProvider,
      Provider<IDAOFactory> idaoFactoryProvider) {  
    this.contextProvider = contextProvider;
    this.idaoFactoryProvider = idaoFactoryProvider;  }

  @Override
  public AndroidEncryptionSafeService get() {  
    // Each call constructs a new service, which touches the keystore and may create keys, rather
    // than reusing an earlier instance.
    return new AndroidEncryptionSafeService(
            contextProvider.get(),
            idaoFactoryProvider.get());
  }

  public static Factory<AndroidEncryptionSafeService> create(
      Provider<Context> contextProvider,
      Provider<IDAOFactory> idaoFactoryProvider) {  
    return new AndroidEncryptionSafeService_Factory(contextProvider, idaoFactoryProvider);
  }
}
