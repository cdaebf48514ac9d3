/*
 * Sets the DataStoreManager and FFAuthApi fields on an existing GradebookApiService, pulling one
 * value from each stored provider every time injectMembers runs. The assignments go through the
 * static setters of FactsApiService_MembersInjector, which accept any FactsApiService, so
 * GradebookApiService is one. These are the same fields GradebookApiService_Factory fills after
 * construction.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GradebookApiService_MembersInjector implements MembersInjector<GradebookApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public GradebookApiService_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<GradebookApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new GradebookApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(GradebookApiService instance) {
    // A null instance fails with a NullPointerException inside the setter, after the data store
    // provider has already been called.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
