/*
 * Builds FeedbackViewModel objects for Dagger from four providers: analytics, data store, app
 * setup and chat. get() pulls one value from each provider and passes them, in constructor order,
 * to newInstance, which calls the constructor. create is a static wrapper around the constructor,
 * so callers can build the factory without calling new.
 */
package com.renbera.modules.feedback.viewmodel;

import com.renbera.general.appsetup.AppSetupManager;
import com.renbera.general.datastore.DataStoreManager;
import com.renbera.modules.chat.ChatManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until get() runs.
   */
  public FeedbackViewModel_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Each call resolves all four providers again and constructs a new view model. The factory
    // keeps no view model between calls.
    return newInstance(firebaseAnalyticsProvider.get(), dataStoreManagerProvider.get(), appSetupManagerProvider.get(), chatManagerProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new FeedbackViewModel_Factory(firebaseAnalyticsProvider, dataStoreManagerProvider, appSetupManagerProvider, chatManagerProvider);
  }

  /**
   * The arguments map one to one, in the same order, onto the FeedbackViewModel constructor.
   */
  public static FeedbackViewModel newInstance(FirebaseAnalytics firebaseAnalytics,
      DataStoreManager dataStoreManager, AppSetupManager appSetupManager, ChatManager chatManager) {
    return new FeedbackViewModel(firebaseAnalytics, dataStoreManager, appSetupManager, chatManager);
  }
}
