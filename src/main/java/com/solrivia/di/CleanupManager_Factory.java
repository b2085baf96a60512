/*
 * Creates a CleanupManager from three collaborators: a LogService, a BidSuccessLogHolder and a
 * PingScheduler, each drawn from its own provider when get() runs. The factory stores only the
 * providers and builds a new CleanupManager on every get() call. Any sharing of the collaborators
 * therefore comes from how those providers are set up.
 */
package com.solrivia.di;

import com.solrivia.mobile.logservice.LogService;
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder;
import com.solrivia.mobile.pingScheduler.PingScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Here LogService is com.solrivia.mobile.logservice.LogService. It is a different class from the
 * credentials LogService that has the same simple name.
 */
public final class CleanupManager_Factory implements Factory<CleanupManager> {
  private final Provider<LogService> logServiceProvider;

  private final Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider;

  private final Provider<PingScheduler> pingSchedulerProvider;

  public CleanupManager_Factory(Provider<LogService> logServiceProvider,
      Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider,
      Provider<PingScheduler> pingSchedulerProvider) {
    this.logServiceProvider = logServiceProvider;
    this.bidSuccessLogHolderProvider = bidSuccessLogHolderProvider;
    this.pingSchedulerProvider = pingSchedulerProvider;
  }

  @Override
  public CleanupManager get() {
    // The providers are queried in constructor-argument order, log service first and ping
    // scheduler last.
    return newInstance(logServiceProvider.get(), bidSuccessLogHolderProvider.get(), pingSchedulerProvider.get());
  }

  public static CleanupManager_Factory create(Provider<LogService> logServiceProvider,
      Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider,
      Provider<PingScheduler> pingSchedulerProvider) {
    return new CleanupManager_Factory(logServiceProvider, bidSuccessLogHolderProvider, pingSchedulerProvider);
  }

  /**
   * Direct construction path for callers that already hold all three objects, bypassing the
   * providers.
   */
  public static CleanupManager newInstance(LogService logService,
      BidSuccessLogHolder bidSuccessLogHolder, PingScheduler pingScheduler) {
    return new CleanupManager(logService, bidSuccessLogHolder, pingScheduler);
  }
}
