package com.renbera.modules.factsfamily.lessonplan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LessonPlansJPCViewModel_HiltModules {
  private LessonPlansJPCViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule supplies, or this view model cannot be looked up
     * by its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.renbera.modules.factsfamily.lessonplan.LessonPlansJPCViewModel")
    public abstract ViewModel binds(LessonPlansJPCViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the fully qualified class name to the set of known view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.renbera.modules.factsfamily.lessonplan.LessonPlansJPCViewModel";
    }
  }
}
