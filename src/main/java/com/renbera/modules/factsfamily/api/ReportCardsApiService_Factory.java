/*
 * Produces ReportCardsApiService instances. Four providers are resolved into constructor
 * arguments, and the two remaining providers supply members that FactsApiService_MembersInjector
 * sets once the object exists. Every get() call queries all six providers again and returns a
 * freshly constructed service. create wraps a set of providers in a factory, and newInstance
 * builds a service directly from ready values without any member injection.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.ReportCardsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class ReportCardsApiService_Factory implements Factory<ReportCardsApiService> {
  /**
   * This provider and the three after it are consumed by the constructor, in the order its
   * parameters are declared.
   */
  private final Provider<ReportCardsApi> reportCardsApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * This provider and ffAuthApiProvider are not passed to the constructor. They are used only for
   * member injection inside get().
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public ReportCardsApiService_Factory(Provider<ReportCardsApi> reportCardsApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.reportCardsApiProvider = reportCardsApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public ReportCardsApiService get() {
    ReportCardsApiService instance = newInstance(reportCardsApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // Injection runs after newInstance, so the constructor cannot see these two members. Any
    // provider exception here propagates, and no instance is returned.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static ReportCardsApiService_Factory create(
      Provider<ReportCardsApi> reportCardsApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new ReportCardsApiService_Factory(reportCardsApiProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Does not touch dataStoreManagerProvider or ffAuthApiProvider, so those members are left to
   * whoever calls this method.
   */
  public static ReportCardsApiService newInstance(ReportCardsApi reportCardsApi,
      AuthStateManager authStateManager, AuthorizationService authorizationService,
      AuthInterceptor authInterceptor) {
    return new ReportCardsApiService(reportCardsApi, authStateManager, authorizationService, authInterceptor);
  }
}
