/*
 * Turns LoggingModule.providesLogService into a Factory for the mobile LogService: get() takes a
 * DefaultLogService from its provider and returns whatever LogService the module builds from it.
 */
package com.solrivia.di;

import com.solrivia.mobile.logservice.DefaultLogService;
import com.solrivia.mobile.logservice.LogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoggingModule_ProvidesLogServiceFactory implements Factory<LogService> {
  private final LoggingModule module;

  private final Provider<DefaultLogService> defaultLogServiceProvider;

  public LoggingModule_ProvidesLogServiceFactory(LoggingModule module,
      Provider<DefaultLogService> defaultLogServiceProvider) {
    this.module = module;
    this.defaultLogServiceProvider = defaultLogServiceProvider;
  }

  // The DefaultLogService provider is unscoped, so every call here would construct a new one; the
  // component only calls this once through DoubleCheck.
  @Override
  public LogService get() {
    return providesLogService(module, defaultLogServiceProvider.get());
  }

  public static LoggingModule_ProvidesLogServiceFactory create(LoggingModule module,
      Provider<DefaultLogService> defaultLogServiceProvider) {
    return new LoggingModule_ProvidesLogServiceFactory(module, defaultLogServiceProvider);
  }

  // Null from the module becomes a NullPointerException here.
  public static LogService providesLogService(LoggingModule instance,
      DefaultLogService defaultLogService) {
    return Preconditions.checkNotNullFromProvides(instance.providesLogService(defaultLogService));
  }
}
