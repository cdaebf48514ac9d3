/*
 * Builds a DirectoryApiService in two steps. First it calls the constructor through newInstance
 * with eight dependencies, each read from its own Provider. Then it sets the DataStoreManager and
 * FFAuthApi fields through the setters of FactsApiService_MembersInjector. The create method and
 * the public constructor only store the ten providers. All resolution happens in get(), so each
 * get() call asks every provider exactly once, and whether the results are fresh or shared objects
 * depends on how those providers are bound.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.appsetup.AppSetupManager;
import com.renbera.general.datastore.DataStoreManager;
import com.renbera.general.room.AppDatabase;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.DirectoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.openid.appauth.AuthorizationService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DirectoryApiService_Factory implements Factory<DirectoryApiService> {
  private final Provider<DirectoryApi> directoryApiProvider;

  // This FFAuthApi provider feeds the constructor argument, while ffAuthApiProvider below feeds
  // the field. They are read by separate get() calls, so the two values are only the same object
  // if the bindings make them so.
  private final Provider<FFAuthApi> authApiProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<AppDatabase> dbProvider;

  // The coroutine scope is handed to the constructor as is. What it is used for lies in
  // DirectoryApiService, not here.
  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public DirectoryApiService_Factory(Provider<DirectoryApi> directoryApiProvider,
      Provider<FFAuthApi> authApiProvider, Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AppDatabase> dbProvider, Provider<CoroutineScope> externalScopeProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.directoryApiProvider = directoryApiProvider;
    this.authApiProvider = authApiProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.dbProvider = dbProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public DirectoryApiService get() {
    // The arguments are evaluated left to right. If any provider throws, the providers after it
    // are not called and no instance is returned.
    DirectoryApiService instance = newInstance(directoryApiProvider.get(), authApiProvider.get(), appSetupManagerProvider.get(), dbProvider.get(), externalScopeProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // The field setters run only after the constructor has returned, so code inside the
    // DirectoryApiService constructor finds dataStoreManager and ffAuthApi not yet assigned by
    // this factory.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  // Only wraps the ten providers. Nothing is resolved until get() is called, so a provider that
  // would fail does not fail here.
  public static DirectoryApiService_Factory create(Provider<DirectoryApi> directoryApiProvider,
      Provider<FFAuthApi> authApiProvider, Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AppDatabase> dbProvider, Provider<CoroutineScope> externalScopeProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    return new DirectoryApiService_Factory(directoryApiProvider, authApiProvider, appSetupManagerProvider, dbProvider, externalScopeProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  // Calls the constructor directly and skips the field step. A caller that uses this alone gets an
  // instance whose dataStoreManager and ffAuthApi fields this code never sets.
  public static DirectoryApiService newInstance(DirectoryApi directoryApi, FFAuthApi authApi,
      AppSetupManager appSetupManager, AppDatabase db, CoroutineScope externalScope,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new DirectoryApiService(directoryApi, authApi, appSetupManager, db, externalScope, authStateManager, authorizationService, authInterceptor);
  }
}
