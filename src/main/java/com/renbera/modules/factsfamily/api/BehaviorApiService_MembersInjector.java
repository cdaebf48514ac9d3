/*
 * Fills in the two field dependencies of a BehaviorApiService that already exists, a
 * DataStoreManager and an FFAuthApi, each taken from its Provider at the moment of injection. Both
 * assignments are delegated to the static setters of FactsApiService_MembersInjector, which take a
 * FactsApiService, so BehaviorApiService has to be a FactsApiService for this to compile.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BehaviorApiService_MembersInjector implements MembersInjector<BehaviorApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public BehaviorApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<BehaviorApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new BehaviorApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(BehaviorApiService instance) {
    // The data store provider is asked first. If it throws, the FFAuthApi provider is never called
    // and neither field is set.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
