/*
 * Dagger factory that produces BehaviorApiService. get resolves the behavior API, auth state
 * manager, authorization service and interceptor for the constructor, then the data store manager
 * and auth API for field injection, pulling each provider once per call. create wraps the six
 * providers into a factory, and newInstance builds a service from four ready values without field
 * injection.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.BehaviorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class BehaviorApiService_Factory implements Factory<BehaviorApiService> {
  private final Provider<BehaviorApi> behaviorApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public BehaviorApiService_Factory(Provider<BehaviorApi> behaviorApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.behaviorApiProvider = behaviorApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public BehaviorApiService get() {
    // Constructor arguments are fetched in parameter order, and the service exists before its
    // other two fields are set, so those fields are null during construction.
    BehaviorApiService instance = newInstance(behaviorApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // Uses the same FactsApiService_MembersInjector setters as the other API service factories, so
    // the two field assignments stay identical across them.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    // Returns a distinct service on every call; nothing is kept between calls here.
    return instance;
  }

  public static BehaviorApiService_Factory create(Provider<BehaviorApi> behaviorApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new BehaviorApiService_Factory(behaviorApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Callers using this directly must inject the data store manager and auth API themselves.
   */
  public static BehaviorApiService newInstance(BehaviorApi behaviorApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new BehaviorApiService(behaviorApi, authStateManager, authorizationService, authInterceptor);
  }
}
