/*
 * Supplies DefaultNotificationService objects for dependency injection. create returns one shared
 * factory, while get() and newDefaultNotificationService build a new service, with an empty
 * subscription map, on every call.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

public final class DefaultNotificationService_Factory implements Factory<DefaultNotificationService> {
  private static final DefaultNotificationService_Factory INSTANCE = new DefaultNotificationService_Factory();

  @Override
  public DefaultNotificationService get() {
    return new DefaultNotificationService();
  }

  public static Factory<DefaultNotificationService> create() {
    return INSTANCE;
  }

  public static DefaultNotificationService newDefaultNotificationService() {
    return new DefaultNotificationService();
  }
}
