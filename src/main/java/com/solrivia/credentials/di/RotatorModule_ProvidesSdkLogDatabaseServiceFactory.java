/*
 * Wraps RotatorModule's providesSdkLogDatabaseService, which needs only a Context, as a Factory.
 * get() reads the Context from its provider on every call and returns the module's result after
 * checking that it is not null.
 */
package com.solrivia.credentials.di;

import android.content.Context;

import com.solrivia.credentials.SdkLogDatabaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RotatorModule_ProvidesSdkLogDatabaseServiceFactory implements Factory<SdkLogDatabaseService> {
  private final RotatorModule module;

  private final Provider<Context> contextProvider;

  public RotatorModule_ProvidesSdkLogDatabaseServiceFactory(RotatorModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SdkLogDatabaseService get() {
    return providesSdkLogDatabaseService(module, contextProvider.get());
  }

  public static RotatorModule_ProvidesSdkLogDatabaseServiceFactory create(RotatorModule module,
      Provider<Context> contextProvider) {
    return new RotatorModule_ProvidesSdkLogDatabaseServiceFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already have a Context. It throws a NullPointerException if the
   * module returns null.
   */
  public static SdkLogDatabaseService providesSdkLogDatabaseService(RotatorModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSdkLogDatabaseService(context));
  }
}
