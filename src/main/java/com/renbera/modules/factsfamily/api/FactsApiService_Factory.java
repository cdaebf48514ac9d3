/*
 * Creates a FactsApiService from four constructor dependencies and then fills its dataStoreManager
 * and ffAuthApi fields. The fields are set by the static setters declared in
 * FactsApiService_MembersInjector, which other service factories in this package also call. Each
 * get() call reads every stored provider once, constructor arguments first and field values after.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.FactsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FactsApiService_Factory implements Factory<FactsApiService> {
  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authServiceProvider;

  // This provider supplies an AuthInterceptor, and it is passed as the constructor's third
  // argument.
  private final Provider<AuthInterceptor> tokenInterceptorProvider;

  private final Provider<FactsApi> factsApiProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public FactsApiService_Factory(Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthInterceptor> tokenInterceptorProvider, Provider<FactsApi> factsApiProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.authStateManagerProvider = authStateManagerProvider;
    this.authServiceProvider = authServiceProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.factsApiProvider = factsApiProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public FactsApiService get() {
    // The constructor runs before either field is assigned, so the FactsApiService constructor
    // cannot rely on dataStoreManager or ffAuthApi being set by this factory.
    FactsApiService instance = newInstance(authStateManagerProvider.get(), authServiceProvider.get(), tokenInterceptorProvider.get(), factsApiProvider.get());
    // The data store value is set before the FFAuthApi value. An exception from the data store
    // provider leaves both fields unset and returns nothing.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static FactsApiService_Factory create(
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthInterceptor> tokenInterceptorProvider, Provider<FactsApi> factsApiProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    return new FactsApiService_Factory(authStateManagerProvider, authServiceProvider, tokenInterceptorProvider, factsApiProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  // This path builds the object without the field step, so any caller using it directly must set
  // the two fields itself, for example through FactsApiService_MembersInjector.
  public static FactsApiService newInstance(AuthStateManager authStateManager,
      AuthorizationService authService, AuthInterceptor tokenInterceptor, FactsApi factsApi) {
    return new FactsApiService(authStateManager, authService, tokenInterceptor, factsApi);
  }
}
