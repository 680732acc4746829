/*
 * Creates Sequence objects for the dependency graph, resolving the encryption-safe service from
 * its provider when each one is built.
 */
package com.valrilix.kkt.model.sequence;

import dagger.internal.Factory;

import com.valrilix.kkt.model.services.IEncryptionSafeService;

import javax.inject.Provider;

public final class Sequence_Factory implements Factory<Sequence> {
  private final Provider<IEncryptionSafeService> sequenceStoreProvider;

  public Sequence_Factory(Provider<IEncryptionSafeService> sequenceStoreProvider) {  
    this.sequenceStoreProvider = sequenceStoreProvider;  }

  @Override
  public Sequence get() {  
    // Every call builds a new Sequence, which reads the stored counter again through getSequence()
    // at that moment.
    return new Sequence(sequenceStoreProvider.get());  }

  public static Factory<Sequence> create(Provider<IEncryptionSafeService> sequenceStoreProvider) {  
    return new Sequence_Factory(sequenceStoreProvider);
  }

  /**
   * Lets a caller build a Sequence from an already-resolved store without going through a
   * provider.
   */
  public static Sequence newSequence(IEncryptionSafeService sequenceStore) {
    return new Sequence(sequenceStore);
  }
}
