/*
 * Sets the data store manager and auth API fields on an AnnouncementsApiService that has already
 * been constructed, for instances whose constructor ran elsewhere.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementsApiService_MembersInjector implements MembersInjector<AnnouncementsApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public AnnouncementsApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<AnnouncementsApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new AnnouncementsApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(AnnouncementsApiService instance) {
    // Delegates to the same FactsApiService_MembersInjector setters the factory uses, so both
    // paths assign the fields identically. Each call fetches fresh values from both providers.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
