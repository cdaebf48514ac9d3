/*
 * Supplies the two field dependencies of an already constructed ServiceHoursApiService by pulling
 * a DataStoreManager and an FFAuthApi from the providers held since construction. The values are
 * handed to the static setters on FactsApiService_MembersInjector.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceHoursApiService_MembersInjector implements MembersInjector<ServiceHoursApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public ServiceHoursApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<ServiceHoursApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    return new ServiceHoursApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(ServiceHoursApiService instance) {
    // Each injectMembers call asks both providers again, so whether instances are shared between
    // services depends on how those providers are scoped.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
