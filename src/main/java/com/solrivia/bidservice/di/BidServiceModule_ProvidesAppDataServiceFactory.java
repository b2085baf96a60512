/*
 * Supplies AppDataService by calling providesAppDataService on a BidServiceModule with a Context
 * taken from contextProvider. The factory keeps no instance of its own, so each get() goes back to
 * the module, and the static helper rejects a null result from the module method.
 */
package com.solrivia.bidservice.di;

import android.content.Context;

import com.solrivia.bidservice.AppDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BidServiceModule_ProvidesAppDataServiceFactory implements Factory<AppDataService> {
  private final BidServiceModule module;

  private final Provider<Context> contextProvider;

  public BidServiceModule_ProvidesAppDataServiceFactory(BidServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDataService get() {
    return providesAppDataService(module, contextProvider.get());
  }

  public static BidServiceModule_ProvidesAppDataServiceFactory create(BidServiceModule module,
      Provider<Context> contextProvider) {
    return new BidServiceModule_ProvidesAppDataServiceFactory(module, contextProvider);
  }

  public static AppDataService providesAppDataService(BidServiceModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesAppDataService(context));
  }
}
