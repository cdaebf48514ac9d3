package com.renbera.helpers.messaging;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Assisted-injection factory. The caller supplies Context and WorkerParameters, and the delegate
 * factory provides everything else.
 */
public final class UpdateTokenWorker_AssistedFactory_Impl implements UpdateTokenWorker_AssistedFactory {
  private final UpdateTokenWorker_Factory delegateFactory;

  UpdateTokenWorker_AssistedFactory_Impl(UpdateTokenWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateTokenWorker create(Context context, WorkerParameters params) {
    // Every call builds a new worker.
    return delegateFactory.get(context, params);
  }

  public static Provider<UpdateTokenWorker_AssistedFactory> create(
      UpdateTokenWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateTokenWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, typed with Dagger's own Provider; each call wraps one new factory instance.
   */
  public static dagger.internal.Provider<UpdateTokenWorker_AssistedFactory> createFactoryProvider(
      UpdateTokenWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateTokenWorker_AssistedFactory_Impl(delegateFactory));
  }
}
