/*
 * Dagger factory for AttendanceApiService. get resolves six providers and constructs the service
 * with the attendance API, auth state manager, authorization service and interceptor. It then
 * fills in the data store manager and auth API fields. create packages the providers into a
 * factory, and newInstance builds the bare service from values that are already resolved.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.AttendanceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class AttendanceApiService_Factory implements Factory<AttendanceApiService> {
  private final Provider<AttendanceApi> attendanceApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public AttendanceApiService_Factory(Provider<AttendanceApi> attendanceApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.attendanceApiProvider = attendanceApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public AttendanceApiService get() {
    // Construction must finish before field injection, so the two injected fields are still unset
    // while the AttendanceApiService constructor runs.
    AttendanceApiService instance = newInstance(attendanceApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // These setters take an AttendanceApiService, so the two fields are assigned by code shared
    // with the other API service factories rather than by AttendanceApiService_MembersInjector.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    // No caching: every get call produces a separate service with fresh provider values.
    return instance;
  }

  public static AttendanceApiService_Factory create(
      Provider<AttendanceApi> attendanceApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new AttendanceApiService_Factory(attendanceApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Builds the service from the four constructor values only. A caller using this directly must
   * set the data store manager and auth API itself, for example through
   * AttendanceApiService_MembersInjector.
   */
  public static AttendanceApiService newInstance(AttendanceApi attendanceApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new AttendanceApiService(attendanceApi, authStateManager, authorizationService, authInterceptor);
  }
}
