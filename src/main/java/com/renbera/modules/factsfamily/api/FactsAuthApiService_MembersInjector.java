/*
 * Assigns the DataStoreManager and FFAuthApi fields of an existing FactsAuthApiService by reading
 * each stored provider once per injectMembers call. It delegates to the static setters of
 * FactsApiService_MembersInjector, which take a FactsApiService, so this type is one. The fields
 * it touches are the same ones FactsAuthApiService_Factory sets after construction.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FactsAuthApiService_MembersInjector implements MembersInjector<FactsAuthApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public FactsAuthApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<FactsAuthApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new FactsAuthApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(FactsAuthApiService instance) {
    // A null instance throws a NullPointerException in the setter, after the data store provider
    // has already run.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
