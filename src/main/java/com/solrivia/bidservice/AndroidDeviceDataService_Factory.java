/*
 * Builds AndroidDeviceDataService objects for Dagger from two providers, one for a Context and one
 * for a LastRefreshIpTimestampHolder. get() pulls one value from each provider and hands both to
 * newInstance, which calls the constructor directly, so every get() call yields a new service.
 * create() and the public constructor only store the providers.
 */
package com.solrivia.bidservice;

import android.content.Context;

import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidDeviceDataService_Factory implements Factory<AndroidDeviceDataService> {
  private final Provider<Context> contextProvider;

  private final Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider;

  public AndroidDeviceDataService_Factory(Provider<Context> contextProvider,
      Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider) {
    this.contextProvider = contextProvider;
    this.lastRefreshIpTimestampHolderProvider = lastRefreshIpTimestampHolderProvider;
  }

  @Override
  public AndroidDeviceDataService get() {
    // Java evaluates arguments left to right, so the context provider is asked before the
    // timestamp holder provider.
    return newInstance(contextProvider.get(), lastRefreshIpTimestampHolderProvider.get());
  }

  public static AndroidDeviceDataService_Factory create(Provider<Context> contextProvider,
      Provider<LastRefreshIpTimestampHolder> lastRefreshIpTimestampHolderProvider) {
    return new AndroidDeviceDataService_Factory(contextProvider, lastRefreshIpTimestampHolderProvider);
  }

  /**
   * Lets callers that already hold both values build the service without going through providers.
   */
  public static AndroidDeviceDataService newInstance(Context context,
      LastRefreshIpTimestampHolder lastRefreshIpTimestampHolder) {
    return new AndroidDeviceDataService(context, lastRefreshIpTimestampHolder);
  }
}
