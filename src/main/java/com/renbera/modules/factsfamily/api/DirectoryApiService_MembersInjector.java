/*
 * Sets the DataStoreManager and FFAuthApi fields on an existing DirectoryApiService by pulling one
 * value from each stored Provider. The work goes to the static setters of
 * FactsApiService_MembersInjector, which accept a FactsApiService, so DirectoryApiService is one.
 * The same two fields are what DirectoryApiService_Factory sets after construction.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectoryApiService_MembersInjector implements MembersInjector<DirectoryApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public DirectoryApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<DirectoryApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new DirectoryApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(DirectoryApiService instance) {
    // A null instance fails with a NullPointerException inside the setter, after the data store
    // provider has already been called.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
