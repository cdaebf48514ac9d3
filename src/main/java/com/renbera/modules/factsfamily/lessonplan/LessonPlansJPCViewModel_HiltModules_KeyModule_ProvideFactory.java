package com.renbera.modules.factsfamily.lessonplan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonPlansJPCViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LessonPlansJPCViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws at once if the module method ever returns null, since a provided value may not be null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LessonPlansJPCViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single stateless instance is created lazily and thread-safely on the first
   * create().
   */
  private static final class InstanceHolder {
    private static final LessonPlansJPCViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LessonPlansJPCViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
