/*
 * Supplies the DataStoreManager and FFAuthApi members to an existing SISProfileApiService. Each
 * injectMembers call fetches one value from each provider and routes it through the static setters
 * of FactsApiService_MembersInjector.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SISProfileApiService_MembersInjector implements MembersInjector<SISProfileApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public SISProfileApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<SISProfileApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new SISProfileApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(SISProfileApiService instance) {
    // DataStoreManager is injected before FFAuthApi is even requested. If the second provider
    // throws, the instance is left partly injected, with only DataStoreManager set.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
