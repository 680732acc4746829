/*
 * Dagger Factory for CorrectionMapper, which has no injected fields. create() always returns the
 * single INSTANCE, while each get() builds a new mapper.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

public final class CorrectionMapperFactory implements Factory<CorrectionMapper> {
  private static final CorrectionMapperFactory INSTANCE = new CorrectionMapperFactory();

  @Override
  public CorrectionMapper get() {
    return new CorrectionMapper();
  }

  public static Factory<CorrectionMapper> create() {
    return INSTANCE;
  }

  public static CorrectionMapper newCorrectionMapper() {
    return new CorrectionMapper();
  }
}
