/*
 * Supplies LastRefreshIpTimestampHolder straight from BidServiceModule with no other dependencies,
 * so the module is the only state this factory holds. Each get() calls
 * providesLastRefreshIpTimestampHolder again, the factory does not keep the holder between calls,
 * and a null result raises NullPointerException.
 */
package com.solrivia.bidservice.di;

import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BidServiceModule_ProvidesLastRefreshIpTimestampHolderFactory implements Factory<LastRefreshIpTimestampHolder> {
  private final BidServiceModule module;

  public BidServiceModule_ProvidesLastRefreshIpTimestampHolderFactory(BidServiceModule module) {
    this.module = module;
  }

  @Override
  public LastRefreshIpTimestampHolder get() {
    return providesLastRefreshIpTimestampHolder(module);
  }

  public static BidServiceModule_ProvidesLastRefreshIpTimestampHolderFactory create(
      BidServiceModule module) {
    return new BidServiceModule_ProvidesLastRefreshIpTimestampHolderFactory(module);
  }

  public static LastRefreshIpTimestampHolder providesLastRefreshIpTimestampHolder(
      BidServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLastRefreshIpTimestampHolder());
  }
}
