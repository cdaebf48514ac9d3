/*
 * Creates a FactsAuthApiService in two steps. First it calls the constructor with an FFAuthApi, an
 * AuthStateManager, an AuthorizationService and an AuthInterceptor, all taken from providers. Then
 * it assigns the inherited dataStoreManager and ffAuthApi fields through the setters of
 * FactsApiService_MembersInjector. Providers are resolved only in get(), once per call, in
 * constructor order and then field order.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FactsAuthApiService_Factory implements Factory<FactsAuthApiService> {
  // Supplies the constructor's FFAuthApi. The separate ffAuthApiProvider supplies the field, and
  // the two are read with different get() calls.
  private final Provider<FFAuthApi> authApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public FactsAuthApiService_Factory(Provider<FFAuthApi> authApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.authApiProvider = authApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authServiceProvider = authServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public FactsAuthApiService get() {
    // If a provider throws partway through, the later providers are skipped and no
    // FactsAuthApiService is returned.
    FactsAuthApiService instance = newInstance(authApiProvider.get(), authStateManagerProvider.get(), authServiceProvider.get(), authInterceptorProvider.get());
    // Passing a FactsAuthApiService to a setter typed for FactsApiService compiles only because it
    // is one. The field writes happen after the constructor has finished.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static FactsAuthApiService_Factory create(Provider<FFAuthApi> authApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new FactsAuthApiService_Factory(authApiProvider, authStateManagerProvider, authServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  // Constructs without setting the dataStoreManager and ffAuthApi fields. Those come only from
  // get() or from a members injector.
  public static FactsAuthApiService newInstance(FFAuthApi authApi,
      AuthStateManager authStateManager, AuthorizationService authService,
      AuthInterceptor authInterceptor) {
    return new FactsAuthApiService(authApi, authStateManager, authService, authInterceptor);
  }
}
