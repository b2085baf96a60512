/*
 * Adapts LoggingModule.provideLoggingUtils to a Dagger Factory: the component creates it through
 * create with the module and two providers, and each get() resolves the mobile LogService and
 * BidSuccessLogHolder and passes them to the module.
 */
package com.solrivia.di;

import com.solrivia.mobile.logservice.LogService;
import com.solrivia.mobile.logservice.LoggingUtils;
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder;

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
public final class LoggingModule_ProvideLoggingUtilsFactory implements Factory<LoggingUtils> {
  private final LoggingModule module;

  private final Provider<LogService> logServiceProvider;

  private final Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider;

  public LoggingModule_ProvideLoggingUtilsFactory(LoggingModule module,
      Provider<LogService> logServiceProvider,
      Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider) {
    this.module = module;
    this.logServiceProvider = logServiceProvider;
    this.bidSuccessLogHolderProvider = bidSuccessLogHolderProvider;
  }

  // Caches nothing: every call invokes the module again, so single-instance behaviour comes from
  // the DoubleCheck wrapper the component puts around this factory.
  @Override
  public LoggingUtils get() {
    return provideLoggingUtils(module, logServiceProvider.get(), bidSuccessLogHolderProvider.get());
  }

  public static LoggingModule_ProvideLoggingUtilsFactory create(LoggingModule module,
      Provider<LogService> logServiceProvider,
      Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider) {
    return new LoggingModule_ProvideLoggingUtilsFactory(module, logServiceProvider, bidSuccessLogHolderProvider);
  }

  // A null result from the module method throws NullPointerException instead of reaching callers.
  public static LoggingUtils provideLoggingUtils(LoggingModule instance, LogService logService,
      BidSuccessLogHolder bidSuccessLogHolder) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingUtils(logService, bidSuccessLogHolder));
  }
}
