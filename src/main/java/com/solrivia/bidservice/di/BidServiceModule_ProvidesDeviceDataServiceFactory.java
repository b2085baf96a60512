/*
 * Supplies the DeviceDataService binding through BidServiceModule.providesDeviceDataService,
 * feeding it a Context and a LastRefreshIpTimestampHolder from providers. It takes the same two
 * input types as AndroidDeviceDataService_Factory, but here the module method decides which object
 * to return, and that result is checked to be non-null. Nothing is cached, so each get() call
 * invokes the module method once.
 */
package com.solrivia.bidservice.di;

import android.content.Context;

import com.solrivia.bidservice.DeviceDataService;
import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BidServiceModule_ProvidesDeviceDataServiceFactory implements Factory<DeviceDataService> {
  private final BidServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider;

  public BidServiceModule_ProvidesDeviceDataServiceFactory(BidServiceModule module,
      Provider<Context> contextProvider,
      Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.lastRefreshIpTimestampHolderProvider = lastRefreshIpTimestampHolderProvider;
  }

  @Override
  public DeviceDataService get() {
    // Each call pulls a value from both providers; whether they hand back shared instances depends
    // on those providers, not on this class.
    return providesDeviceDataService(module, contextProvider.get(), lastRefreshIpTimestampHolderProvider.get());
  }

  public static BidServiceModule_ProvidesDeviceDataServiceFactory create(BidServiceModule module,
      Provider<Context> contextProvider,
      Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider) {
    return new BidServiceModule_ProvidesDeviceDataServiceFactory(module, contextProvider, lastRefreshIpTimestampHolderProvider);
  }

  public static DeviceDataService providesDeviceDataService(BidServiceModule instance,
      Context context, LastRefreshIpTimestampHolder lastRefreshIpTimestampHolder) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceDataService(context, lastRefreshIpTimestampHolder));
  }
}
