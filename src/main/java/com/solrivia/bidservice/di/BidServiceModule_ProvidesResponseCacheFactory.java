/*
 * Supplies ResponseCache by calling BidServiceModule.providesResponseCache, which takes no inputs.
 * The factory holds only the module, every get() calls the module method again, and a null result
 * throws NullPointerException instead of being returned.
 */
package com.solrivia.bidservice.di;

import com.solrivia.bidservice.ResponseCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BidServiceModule_ProvidesResponseCacheFactory implements Factory<ResponseCache> {
  private final BidServiceModule module;

  public BidServiceModule_ProvidesResponseCacheFactory(BidServiceModule module) {
    this.module = module;
  }

  @Override
  public ResponseCache get() {
    return providesResponseCache(module);
  }

  public static BidServiceModule_ProvidesResponseCacheFactory create(BidServiceModule module) {
    return new BidServiceModule_ProvidesResponseCacheFactory(module);
  }

  public static ResponseCache providesResponseCache(BidServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesResponseCache());
  }
}
