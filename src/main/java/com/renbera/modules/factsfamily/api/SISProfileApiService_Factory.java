/*
 * Assembles SISProfileApiService instances. Unlike the other service factories here, its
 * constructor takes five values, including a ProfileManager ahead of the auth dependencies. get()
 * resolves those five providers through newInstance, then sets the DataStoreManager and FFAuthApi
 * members with the FactsApiService_MembersInjector helpers. Each call constructs a new service and
 * queries all seven providers again. create and newInstance give static access to the factory and
 * to plain construction.
 */
package com.renbera.modules.factsfamily.api;

import com.renbera.general.datastore.DataStoreManager;
import com.renbera.helpers.Retrofit.AuthInterceptor;
import com.renbera.modules.factsfamily.api.retrofit.SISProfileApi;
import com.renbera.modules.profile.api.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class SISProfileApiService_Factory implements Factory<SISProfileApiService> {
  /**
   * This provider and the four after it, through authInterceptorProvider, feed the constructor.
   * SISProfileApi comes first and ProfileManager second.
   */
  private final Provider<SISProfileApi> profileApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * This provider and ffAuthApiProvider are not constructor inputs. They are read only for the
   * member injection step after the object is built.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FFAuthApi> ffAuthApiProvider;

  public SISProfileApiService_Factory(Provider<SISProfileApi> profileApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    this.profileApiProvider = profileApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ffAuthApiProvider = ffAuthApiProvider;
  }

  @Override
  public SISProfileApiService get() {
    // The order of provider calls matches the constructor's parameter order: profile API, profile
    // manager, auth state manager, authorization service, then interceptor. An exception from any
    // of them aborts before member injection.
    SISProfileApiService instance = newInstance(profileApiProvider.get(), profileManagerProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), authInterceptorProvider.get());
    // Members are injected only after construction completes, so the constructor cannot depend on
    // DataStoreManager or FFAuthApi being present.
    FactsApiService_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    FactsApiService_MembersInjector.injectFfAuthApi(instance, ffAuthApiProvider.get());
    return instance;
  }

  public static SISProfileApiService_Factory create(Provider<SISProfileApi> profileApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FFAuthApi> ffAuthApiProvider) {
    return new SISProfileApiService_Factory(profileApiProvider, profileManagerProvider, authStateManagerProvider, authorizationServiceProvider, authInterceptorProvider, dataStoreManagerProvider, ffAuthApiProvider);
  }

  /**
   * Takes five ready values and skips member injection entirely, so callers must inject the two
   * members that get() sets themselves.
   */
  public static SISProfileApiService newInstance(SISProfileApi profileApi,
      ProfileManager profileManager, AuthStateManager authStateManager,
      AuthorizationService authorizationService, AuthInterceptor authInterceptor) {
    return new SISProfileApiService(profileApi, profileManager, authStateManager, authorizationService, authInterceptor);
  }
}
