/*
 * Dagger factory for Schedulers: create returns one shared stateless factory, but each get or
 * newSchedulers call builds a new Schedulers with its own two executors.
 */
package com.valrilix.kkt.app;

import dagger.internal.Factory;

public final class SchedulersFactory implements Factory<Schedulers> {
  private static final SchedulersFactory INSTANCE = new SchedulersFactory();

  @SuppressWarnings("unchecked")
  @Override
  public Schedulers get() {
    return createSchedulers();
  }

  public Schedulers createSchedulers() {
    return new Schedulers();
  }

  public static Factory<Schedulers> create() {
    return INSTANCE;
  }

  public static Schedulers newSchedulers() {
    return new Schedulers();
  }
}
