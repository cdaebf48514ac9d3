/*
 * Builds a StudentScheduleApiService in two stages. The four constructor dependencies (schedule
 * API, auth state manager, authorization service and auth interceptor) go through newInstance. The
 * data store manager and FFAuthApi are then set on the finished object through
 * FactsApiService_MembersInjector's static setters. All six providers are captured once, and each
 * get() asks every one of them again.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.StudentScheduleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class StudentScheduleApiService_Factory implements Factory<StudentScheduleApiService> {
  private final Provider<StudentScheduleApi> scheduleApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public StudentScheduleApiService_Factory(Provider<StudentScheduleApi> scheduleApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    this.scheduleApiProvider = scheduleApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public StudentScheduleApiService get() {
    // Member injection has to wait until here because the setters need an existing instance; the
    // four constructor arguments are resolved in the order the constructor declares them.
    StudentScheduleApiService instance = newInstance(scheduleApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // These two setter calls match StudentScheduleApiService_MembersInjector.injectMembers, so an
    // object from this factory and one injected separately end up with the same members set.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static StudentScheduleApiService_Factory create(
      Provider<StudentScheduleApi> scheduleApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<FFAuthApi> ffAuthApiProvider) {
    return new StudentScheduleApiService_Factory(scheduleApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Calls the constructor alone, so an instance made here has no data store manager or FFAuthApi
   * until a members injector is run on it.
   */
  public static StudentScheduleApiService newInstance(StudentScheduleApi scheduleApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new StudentScheduleApiService(scheduleApi, authStateManager, authorizationService, authInterceptor);
  }
}
