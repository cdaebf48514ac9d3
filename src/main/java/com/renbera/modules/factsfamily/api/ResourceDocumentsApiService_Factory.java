/*
 * Creates ResourceDocumentsApiService objects by resolving four providers into constructor
 * arguments via newInstance. It then passes values from the other two providers to the
 * FactsApiService_MembersInjector setters. No instance is cached: each get() invokes the
 * constructor anew and pulls a value from every provider again. The static create mirrors the
 * constructor, and newInstance offers construction from plain values for callers that handle
 * member injection themselves.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.ResourceDocumentsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class ResourceDocumentsApiService_Factory implements Factory<ResourceDocumentsApiService> {
  /**
   * This provider and the next three map one to one onto the constructor parameters, in the same
   * order.
   */
  private final Provider<ResourceDocumentsApi> resourceDocumentsApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * This provider and ffAuthApiProvider are used only after construction, by the member injection
   * step in get().
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public ResourceDocumentsApiService_Factory(
      Provider<ResourceDocumentsApi> resourceDocumentsApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.resourceDocumentsApiProvider = resourceDocumentsApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public ResourceDocumentsApiService get() {
    // The constructor arguments are resolved left to right: the documents API, then the auth state
    // manager, the authorization service and the interceptor. A provider that throws stops
    // construction before any member injection.
    ResourceDocumentsApiService instance = newInstance(resourceDocumentsApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // Runs only once the constructor has returned, so constructor code never sees an injected
    // DataStoreManager or FFAuthApi.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static ResourceDocumentsApiService_Factory create(
      Provider<ResourceDocumentsApi> resourceDocumentsApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new ResourceDocumentsApiService_Factory(resourceDocumentsApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Builds the service from the four constructor values alone, skipping the DataStoreManager and
   * FFAuthApi injection that get() performs.
   */
  public static ResourceDocumentsApiService newInstance(
      ResourceDocumentsApi resourceDocumentsApi, AuthStateManager authStateManager,
      AuthorizationService authorizationService, AuthInterceptor authInterceptor) {
    return new ResourceDocumentsApiService(resourceDocumentsApi, authStateManager, authorizationService, authInterceptor);
  }
}
