/*
 * Sets the DataStoreManager and FFAuthApi members on a ResourceDocumentsApiService that has
 * already been constructed. Each injectMembers call asks both providers for a value and passes it
 * to the corresponding static helper in FactsApiService_MembersInjector.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceDocumentsApiService_MembersInjector implements MembersInjector<ResourceDocumentsApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public ResourceDocumentsApiService_MembersInjector(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<ResourceDocumentsApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new ResourceDocumentsApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(ResourceDocumentsApiService instance) {
    // The two members are set one after the other, DataStoreManager first. If ffAuthApiProvider
    // fails, the instance ends up holding the DataStoreManager but no FFAuthApi.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
