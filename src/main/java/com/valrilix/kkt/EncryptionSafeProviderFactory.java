/*
 * Supplies the module's service through Dagger's Factory interface. get and provideService reject
 * a null with NullPointerException, while the static provideFromModule returns it unchecked.
 */
package com.valrilix.kkt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.valrilix.kkt.model.services.IEncryptionSafeService;

public final class EncryptionSafeProviderFactory  implements Factory {
  private final EncryptionSafeModule module;

  @Override
  public Object get() {
    return provideService();
  }
  public EncryptionSafeProviderFactory(EncryptionSafeModule module) {
    this.module = module;
  }

  public IEncryptionSafeService provideService() {
    return Preconditions.checkNotNull(module.getEncryptionSafeService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The return type is declared Factory<IEncryptionSafeService>, but the class implements raw
   * Factory, so get is typed Object.
   */
  public static Factory<IEncryptionSafeService> create(EncryptionSafeModule module) {
    return new EncryptionSafeProviderFactory(module);
  }

  public static IEncryptionSafeService provideFromModule(EncryptionSafeModule module) {
    return module.getEncryptionSafeService();
  }
}
