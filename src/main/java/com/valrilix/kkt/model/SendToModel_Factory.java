/*
 * Dagger factory that builds a new SendToModel on each get() from four providers. The static
 * create returns a factory over given providers, and newSendToModel builds a model straight from
 * ready dependencies.
 */
package com.valrilix.kkt.model;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;

import javax.inject.Provider;

public final class SendToModel_Factory implements Factory<SendToModel> {
  private final Provider<IRegistrationService> rsProvider;
  private final Provider<IViewService> vsProvider;
  private final Provider<Schedulers> spProvider;
  private final Provider<SettingsModel> smProvider;

  public SendToModel_Factory(
      Provider<IRegistrationService> rsProvider,
      Provider<IViewService> vsProvider,
      Provider<Schedulers> spProvider,
      Provider<SettingsModel> smProvider) {
    this.rsProvider = rsProvider;
    this.vsProvider = vsProvider;
    this.spProvider = spProvider;
    this.smProvider = smProvider;
  }

  @Override
  public SendToModel get() {
    // Each provider is asked once per call, in constructor order: registration service, view
    // service, schedulers, settings.
    return new SendToModel(rsProvider.get(), vsProvider.get(), spProvider.get(), smProvider.get());
  }

  public static Factory<SendToModel> create(
      Provider<IRegistrationService> rsProvider,
      Provider<IViewService> vsProvider,
      Provider<Schedulers> spProvider,
      Provider<SettingsModel> smProvider) {
    return new SendToModel_Factory(rsProvider, vsProvider, spProvider, smProvider);
  }

  /** Proxies to {@code new SendToModel(rs, vs, sp, sm)}. */
  public static SendToModel newSendToModel(
      IRegistrationService rs, IViewService vs, Schedulers sp, SettingsModel sm) {
    return new SendToModel(rs, vs, sp, sm);
  }
}
