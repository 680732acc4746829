/*
 * Dagger factory for GoodsRepository. get resolves the database and schedulers right away but
 * passes the API provider through unresolved, so the API is looked up later by the repository.
 * create wraps the three providers, and newGoodsRepository calls the package-private constructor
 * with ready values.
 */
package com.valrilix.kkt.model.repositories;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.db.AppDB;

import javax.inject.Provider;

public final class GoodsRepository_Factory implements Factory<GoodsRepository> {
  private final Provider<AppDB> appDBProvider;
  private final Provider<Schedulers> spProvider;
  private final Provider<CatalogUpdatesApi> syncApiProvider;

  public GoodsRepository_Factory(Provider<AppDB> appDBProvider, Provider<Schedulers> spProvider, Provider<CatalogUpdatesApi> syncApiProvider) {  
    this.appDBProvider = appDBProvider;
    this.spProvider = spProvider;
    this.syncApiProvider = syncApiProvider;
  }

  @Override public GoodsRepository get() {  
    // Each call builds a new GoodsRepository, and this factory keeps no instance of its own.
    return new GoodsRepository(appDBProvider.get(), spProvider.get(), syncApiProvider);
  }

  public static Factory<GoodsRepository> create(Provider<AppDB> appDBProvider, Provider<Schedulers> spProvider, Provider<CatalogUpdatesApi> syncApiProvider) {  
    return new GoodsRepository_Factory(appDBProvider, spProvider, syncApiProvider);
  }

  public static GoodsRepository newGoodsRepository(AppDB db, Schedulers schedulers, Provider<CatalogUpdatesApi> api) {  
    return new GoodsRepository(db, schedulers, api);
  }
}
