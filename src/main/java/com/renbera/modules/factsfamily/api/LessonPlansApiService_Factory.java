/*
 * Builds LessonPlansApiService objects in two stages. Four providers supply the constructor
 * arguments through newInstance, and two more supply members that are set afterwards through the
 * FactsApiService_MembersInjector helpers. Each get() call draws values from all six providers and
 * returns a new instance, because newInstance always invokes the constructor. The static create
 * and newInstance methods let callers obtain the factory, or a bare instance, without going
 * through get().
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.LessonPlansApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class LessonPlansApiService_Factory implements Factory<LessonPlansApiService> {
  /**
   * This provider and the next three feed the constructor, in its parameter order.
   */
  private final Provider<LessonPlansApi> lessonPlansApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * This provider and ffAuthApiProvider are read only after construction, for member injection.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public LessonPlansApiService_Factory(Provider<LessonPlansApi> lessonPlansApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.lessonPlansApiProvider = lessonPlansApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public LessonPlansApiService get() {
    LessonPlansApiService instance = newInstance(lessonPlansApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // Members are set only after the constructor returns, so constructor code cannot use the
    // DataStoreManager or FFAuthApi members; at that point they hold no injected value yet.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static LessonPlansApiService_Factory create(
      Provider<LessonPlansApi> lessonPlansApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new LessonPlansApiService_Factory(lessonPlansApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Takes plain values instead of providers and runs no member injection. An instance built here
   * has the two members that get() sets only if the caller injects them separately.
   */
  public static LessonPlansApiService newInstance(LessonPlansApi lessonPlansApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new LessonPlansApiService(lessonPlansApi, authStateManager, authorizationService, authInterceptor);
  }
}
