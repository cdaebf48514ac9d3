/*
 * Sets the two injectable members of an already constructed HomeworkApiService, drawing one value
 * from each stored provider on every call. The assignments go through the static helpers of
 * FactsApiService_MembersInjector, so every service injector here shares the same setters.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeworkApiService_MembersInjector implements MembersInjector<HomeworkApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public HomeworkApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<HomeworkApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new HomeworkApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(HomeworkApiService instance) {
    // The DataStoreManager is fetched and set before the FFAuthApi provider is asked. If the
    // second provider throws, the instance keeps its DataStoreManager but gets no FFAuthApi.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
