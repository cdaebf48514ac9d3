package com.renbera.modules.feedback.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string must match the one in KeyModule, or the view model cannot be found by its
     * class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.renbera.modules.feedback.viewmodel.FeedbackViewModel")
    public abstract ViewModel binds(FeedbackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the fully qualified class name into the set of view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.renbera.modules.feedback.viewmodel.FeedbackViewModel";
    }
  }
}
