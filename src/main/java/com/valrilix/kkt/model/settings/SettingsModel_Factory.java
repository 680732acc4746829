/*
 * Builds SettingsModel from providers of the database, the sequence and the schedulers, for use by
 * dependency injection. Every call to get asks each provider for a value and constructs a new
 * model. The static create and newSettingsModel methods wrap the factory and the constructor for
 * callers outside the package.
 */
package com.valrilix.kkt.model.settings;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.sequence.Sequence;

import javax.inject.Provider;

public final class SettingsModel_Factory implements Factory<SettingsModel> {
  private final Provider<AppDB> appDBProvider;

  private final Provider<Sequence> sequenceProvider;

  private final Provider<Schedulers> schedulersProvider;

  public SettingsModel_Factory(
      Provider<AppDB> appDBProvider,
      Provider<Sequence> sequenceProvider,
      Provider<Schedulers> schedulersProvider) {
    this.appDBProvider = appDBProvider;
    this.sequenceProvider = sequenceProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SettingsModel get() {
    // A new instance on every call; any single-instance behaviour has to come from the component
    // that holds this factory.
    return new SettingsModel(
        appDBProvider.get(), sequenceProvider.get(), schedulersProvider.get());
  }

  public static Factory<SettingsModel> create(
      Provider<AppDB> appDBProvider,
      Provider<Sequence> sequenceProvider,
      Provider<Schedulers> schedulersProvider) {
    return new SettingsModel_Factory(appDBProvider, sequenceProvider, schedulersProvider);
  }

  /** Proxies {@link SettingsModel#SettingsModel(AppDB, Sequence, Schedulers)}. */
  public static SettingsModel newSettingsModel(
      AppDB db, Sequence sequence, Schedulers schedulers) {
    return new SettingsModel(db, sequence, schedulers);
  }
}
