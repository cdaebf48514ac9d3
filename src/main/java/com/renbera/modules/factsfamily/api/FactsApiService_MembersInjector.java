/*
 * Holds the one place where FactsApiService's dataStoreManager and ffAuthApi fields are assigned.
 * injectMembers reads both providers and calls the two static setters. Those setters are public
 * and take any FactsApiService, so the factories and member injectors of the other services in
 * this package reuse them instead of writing the fields themselves. The fields must be visible
 * within the package for this direct assignment to compile.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FactsApiService_MembersInjector implements MembersInjector<FactsApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public FactsApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<FactsApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new FactsApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(FactsApiService instance) {
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectFfAuthApi(instance, ffAuthApiProvider.get());
  }

  // A plain field write with no check, so a null dataStoreManager is stored as null, and a later
  // call overwrites an earlier value.
  public static void injectDataStoreManager(FactsApiService instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }

  // Like injectDataStoreManager, this writes the field with no check. A null instance throws a
  // NullPointerException.
  public static void injectFfAuthApi(FactsApiService instance, FFAuthApi ffAuthApi) {
    instance.ffAuthApi = ffAuthApi;
  }
}
