/*
 * Sets the DataStoreManager and FFAuthApi members on a StudentScheduleApiService built elsewhere.
 * It uses the same static setters and order as StudentScheduleApiService_Factory.get(), so both
 * paths leave the service in the same state.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentScheduleApiService_MembersInjector implements MembersInjector<StudentScheduleApiService> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public StudentScheduleApiService_MembersInjector(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  public static MembersInjector<StudentScheduleApiService> create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    return new StudentScheduleApiService_MembersInjector(dataStoreManagerProvider, ffAuthApiProvider);
  }

  @Override
  public void injectMembers(StudentScheduleApiService instance) {
    // Each call takes fresh values from both providers, so injecting the same instance twice
    // replaces whatever the first call set.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
  }
}
