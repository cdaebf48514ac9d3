/*
 * Creates a HomeworkApiService from a HomeworkApi, an AuthStateManager, an AuthorizationService
 * and an AuthInterceptor, then assigns its dataStoreManager and ffAuthApi fields. The assignments
 * use the static setters of FactsApiService_MembersInjector, which accept the instance because
 * HomeworkApiService is a FactsApiService. The stored providers are resolved only in get(), once
 * each per call, with constructor dependencies before field values.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.HomeworkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeworkApiService_Factory implements Factory<HomeworkApiService> {
  // The HomeworkApi is the first constructor argument. Keep this order in line with newInstance
  // and the HomeworkApiService constructor.
  private final Provider<HomeworkApi> homeworkApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public HomeworkApiService_Factory(Provider<HomeworkApi> homeworkApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.homeworkApiProvider = homeworkApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public HomeworkApiService get() {
    // If any provider throws, the providers after it are skipped and no instance is returned.
    HomeworkApiService instance = newInstance(homeworkApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // The field writes follow construction, so the HomeworkApiService constructor runs before
    // dataStoreManager and ffAuthApi are assigned here.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  // Only stores the six providers. Each one is resolved later, once per get() call.
  public static HomeworkApiService_Factory create(Provider<HomeworkApi> homeworkApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new HomeworkApiService_Factory(homeworkApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  // Calls the constructor directly and leaves the dataStoreManager and ffAuthApi fields unset by
  // this code. get() is the path that also fills them.
  public static HomeworkApiService newInstance(HomeworkApi homeworkApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new HomeworkApiService(homeworkApi, authStateManager, authorizationService, authInterceptor);
  }
}
