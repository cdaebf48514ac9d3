/*
 * Builds LessonPlansJPCViewModel objects for Dagger from three providers: lesson plan API service,
 * app setup and chat. Each get() call asks every provider for a value and hands the results to
 * newInstance, which calls the view model constructor. create is a static wrapper around the
 * constructor, and newInstance can be used directly when the dependencies are already at hand.
 */
package com.renbera.modules.factsfamily.lessonplan;

import com.renbera.general.appsetup.AppSetupManager;
import com.renbera.modules.chat.ChatManager;
import com.renbera.modules.factsfamily.api.LessonPlansApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonPlansJPCViewModel_Factory implements Factory<LessonPlansJPCViewModel> {
  private final Provider<LessonPlansApiService> lessonPlansApiServiceProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public LessonPlansJPCViewModel_Factory(
      Provider<LessonPlansApiService> lessonPlansApiServiceProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.lessonPlansApiServiceProvider = lessonPlansApiServiceProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public LessonPlansJPCViewModel get() {
    // Every call queries the providers again and constructs a new view model. The arguments must
    // stay in the order newInstance expects.
    return newInstance(lessonPlansApiServiceProvider.get(), appSetupManagerProvider.get(), chatManagerProvider.get());
  }

  public static LessonPlansJPCViewModel_Factory create(
      Provider<LessonPlansApiService> lessonPlansApiServiceProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new LessonPlansJPCViewModel_Factory(lessonPlansApiServiceProvider, appSetupManagerProvider, chatManagerProvider);
  }

  public static LessonPlansJPCViewModel newInstance(LessonPlansApiService lessonPlansApiService,
      AppSetupManager appSetupManager, ChatManager chatManager) {
    return new LessonPlansJPCViewModel(lessonPlansApiService, appSetupManager, chatManager);
  }
}
