/*
 * Creates ServiceHoursApiService objects in two stages. newInstance receives the service API, auth
 * state manager, authorization service and interceptor as constructor arguments. Then the
 * DataStoreManager and FFAuthApi values are set as members through the
 * FactsApiService_MembersInjector helpers. Every get() call constructs a new service and fetches
 * values from all six providers again. The static create and newInstance methods expose the
 * factory and plain construction without member injection.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.ServiceHoursApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class ServiceHoursApiService_Factory implements Factory<ServiceHoursApiService> {
  /**
   * This provider and the next three are resolved into constructor arguments, in the order the
   * constructor declares them.
   */
  private final Provider<ServiceHoursApi> serviceHoursApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * This provider and ffAuthApiProvider serve only the member injection that follows construction
   * in get().
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public ServiceHoursApiService_Factory(Provider<ServiceHoursApi> serviceHoursApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.serviceHoursApiProvider = serviceHoursApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public ServiceHoursApiService get() {
    ServiceHoursApiService instance = newInstance(serviceHoursApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // This step comes after newInstance, so the constructor runs before either member is set. A
    // provider failure here propagates, and no instance is returned.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static ServiceHoursApiService_Factory create(
      Provider<ServiceHoursApi> serviceHoursApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new ServiceHoursApiService_Factory(serviceHoursApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Builds the service from the four constructor values only, leaving the DataStoreManager and
   * FFAuthApi members to the caller.
   */
  public static ServiceHoursApiService newInstance(ServiceHoursApi serviceHoursApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new ServiceHoursApiService(serviceHoursApi, authStateManager, authorizationService, authInterceptor);
  }
}
