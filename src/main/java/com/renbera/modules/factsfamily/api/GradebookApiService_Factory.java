/*
 * Builds a GradebookApiService from an AuthStateManager, an AuthorizationService, an
 * AuthInterceptor and a GradebookApi, then sets its dataStoreManager and ffAuthApi fields. Those
 * fields are written by the static setters of FactsApiService_MembersInjector, which accept the
 * instance because GradebookApiService is a FactsApiService. create only stores the six providers.
 * get() reads each of them once per call, so every call can produce a separate service object.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.GradebookApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GradebookApiService_Factory implements Factory<GradebookApiService> {
  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<GradebookApi> gradebookApiProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public GradebookApiService_Factory(Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<GradebookApi> gradebookApiProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.gradebookApiProvider = gradebookApiProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public GradebookApiService get() {
    // Arguments are evaluated left to right. An exception from any provider stops the rest from
    // being called, and nothing is returned.
    GradebookApiService instance = newInstance(authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get(), gradebookApiProvider.get());
    // The fields are set only after construction, so code in the GradebookApiService constructor
    // sees them as not yet assigned by this factory.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  // Wraps the providers without resolving them, so a failing binding shows up only when get() is
  // called.
  public static GradebookApiService_Factory create(
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<GradebookApi> gradebookApiProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new GradebookApiService_Factory(authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, gradebookApiProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  // Builds the object through the constructor alone. The two fields are left for the caller to
  // set, for example through GradebookApiService_MembersInjector.
  public static GradebookApiService newInstance(AuthStateManager authStateManager,
      AuthorizationService authorizationService, AuthInterceptor authInterceptor,
      GradebookApi gradebookApi) {
    return new GradebookApiService(authStateManager, authorizationService, authInterceptor, gradebookApi);
  }
}
