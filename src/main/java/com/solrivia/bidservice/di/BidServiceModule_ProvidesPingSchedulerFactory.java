/*
 * Supplies PingScheduler from BidServiceModule.providesPingScheduler, given a PingService and a
 * LastRefreshIpTimestampHolder. The PingService comes from its own provider. The timestamp holder
 * is the same type that is fed to the device data service factories, so whether the holder is
 * shared between them depends on how those providers are set up. get() resolves both dependencies
 * on each call, and the result must be non-null.
 */
package com.solrivia.bidservice.di;

import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder;
import com.solrivia.mobile.pingScheduler.PingScheduler;
import com.solrivia.mobile.pingWebService.pingService.PingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BidServiceModule_ProvidesPingSchedulerFactory implements Factory<PingScheduler> {
  private final BidServiceModule module;

  private final Provider<PingService> pingServiceProvider;

  private final Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider;

  public BidServiceModule_ProvidesPingSchedulerFactory(BidServiceModule module,
      Provider<PingService> pingServiceProvider,
      Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider) {
    this.module = module;
    this.pingServiceProvider = pingServiceProvider;
    this.lastRefreshIpTimestampHolderProvider = lastRefreshIpTimestampHolderProvider;
  }

  @Override
  public PingScheduler get() {
    // The ping service is resolved first, then the timestamp holder, following argument order.
    return providesPingScheduler(module, pingServiceProvider.get(), lastRefreshIpTimestampHolderProvider.get());
  }

  public static BidServiceModule_ProvidesPingSchedulerFactory create(BidServiceModule module,
      Provider<PingService> pingServiceProvider,
      Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider) {
    return new BidServiceModule_ProvidesPingSchedulerFactory(module, pingServiceProvider, lastRefreshIpTimestampHolderProvider);
  }

  public static PingScheduler providesPingScheduler(BidServiceModule instance,
      PingService pingService, LastRefreshIpTimestampHolder lastRefreshIpTimestampHolder) {
    return Preconditions.checkNotNullFromProvides(instance.providesPingScheduler(pingService, lastRefreshIpTimestampHolder));
  }
}
