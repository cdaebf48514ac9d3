/*
 * Dagger factory that builds AnnouncementsApiService. get pulls one value from each of six
 * providers, passes four of them to the constructor through newInstance, then sets the remaining
 * two as fields through FactsApiService_MembersInjector. The static create and newInstance let
 * callers build the factory or the bare service without going through get; newInstance alone
 * leaves the two injected fields unset.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.AnnouncementsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class AnnouncementsApiService_Factory implements Factory<AnnouncementsApiService> {
  private final Provider<AnnouncementsApi> mApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authServiceProvider;

  private final Provider<AuthInterceptor> tokenInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public AnnouncementsApiService_Factory(Provider<AnnouncementsApi> mApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthInterceptor> tokenInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.mApiProvider = mApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authServiceProvider = authServiceProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public AnnouncementsApiService get() {
    // Constructor arguments come first, and the data store and auth API are assigned only
    // afterwards, so the service's constructor cannot rely on them.
    AnnouncementsApiService instance = newInstance(mApiProvider.get(), authStateManagerProvider.get(), authServiceProvider.get(), tokenInterceptorProvider.get());
    // The setters come from FactsApiService_MembersInjector rather than an announcements-specific
    // injector, so any change to these two fields has to stay in step with that shared injector.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    // Each call builds a new service and asks every provider again; no instance is cached here.
    return instance;
  }

  public static AnnouncementsApiService_Factory create(
      Provider<AnnouncementsApi> mApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthInterceptor> tokenInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new AnnouncementsApiService_Factory(mApiProvider, authStateManagerProvider, authServiceProvider, tokenInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  public static AnnouncementsApiService newInstance(AnnouncementsApi mApi,
      AuthStateManager authStateManager, AuthorizationService authService,
      AuthInterceptor tokenInterceptor) {
    return new AnnouncementsApiService(mApi, authStateManager, authService, tokenInterceptor);
  }
}
