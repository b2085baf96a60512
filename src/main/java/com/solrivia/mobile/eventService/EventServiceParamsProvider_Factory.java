/*
 * Dagger factory for EventServiceParamsProvider. get resolves the context, device data and app
 * data providers in constructor order and passes them to newInstance, which calls the constructor.
 * create only wraps the providers.
 */
package com.solrivia.mobile.eventService;

import android.content.Context;

import com.solrivia.bidservice.AppDataService;
import com.solrivia.bidservice.DeviceDataService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an EventServiceParamsProvider from a Context, a DeviceDataService and an
 * AppDataService. Unscoped: each get() builds a new one.
 */
public final class EventServiceParamsProvider_Factory implements Factory<EventServiceParamsProvider> {
  /**
   * These providers are held unresolved until get is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceDataService> deviceDataServiceProvider;

  private final Provider<AppDataService> appDataServiceProvider;

  public EventServiceParamsProvider_Factory(Provider<Context> contextProvider,
      Provider<DeviceDataService> deviceDataServiceProvider,
      Provider<AppDataService> appDataServiceProvider) {
    this.contextProvider = contextProvider;
    this.deviceDataServiceProvider = deviceDataServiceProvider;
    this.appDataServiceProvider = appDataServiceProvider;
  }

  /**
   * Nothing is cached between calls: each get resolves all three dependencies again.
   */
  @Override
  public EventServiceParamsProvider get() {
    return newInstance(contextProvider.get(), deviceDataServiceProvider.get(), appDataServiceProvider.get());
  }

  public static EventServiceParamsProvider_Factory create(Provider<Context> contextProvider,
      Provider<DeviceDataService> deviceDataServiceProvider,
      Provider<AppDataService> appDataServiceProvider) {
    return new EventServiceParamsProvider_Factory(contextProvider, deviceDataServiceProvider, appDataServiceProvider);
  }

  /**
   * Being static, this lets a component build the params provider from instances it already holds,
   * without creating a factory.
   */
  public static EventServiceParamsProvider newInstance(Context context,
      DeviceDataService deviceDataService, AppDataService appDataService) {
    return new EventServiceParamsProvider(context, deviceDataService, appDataService);
  }
}
