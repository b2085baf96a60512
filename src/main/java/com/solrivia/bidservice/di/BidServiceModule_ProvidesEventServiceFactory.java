/*
 * Supplies EventService by passing three inputs to BidServiceModule.providesEventService: a
 * Context, a SendEventService and an EventServiceParamsProvider. get() resolves the three
 * providers in order and passes the values through the static helper, which forwards them to the
 * module and throws if the module returns null. The field named paramsProvider holds a Dagger
 * Provider of EventServiceParamsProvider, not the params provider itself.
 */
package com.solrivia.bidservice.di;

import android.content.Context;

import com.solrivia.mobile.eventService.EventServiceParamsProvider;
import com.solrivia.mobile.eventService.eventService.EventService;
import com.solrivia.mobile.eventService.sendEventService.SendEventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BidServiceModule_ProvidesEventServiceFactory implements Factory<EventService> {
  private final BidServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SendEventService> sendEventServiceProvider;

  /**
   * Calling get() on this Provider yields the EventServiceParamsProvider instance that is passed
   * to the module.
   */
  private final Provider<EventServiceParamsProvider> paramsProvider;

  public BidServiceModule_ProvidesEventServiceFactory(BidServiceModule module,
      Provider<Context> contextProvider, Provider<SendEventService> sendEventServiceProvider,
      Provider<EventServiceParamsProvider> paramsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sendEventServiceProvider = sendEventServiceProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public EventService get() {
    // Resolution order is context, then send event service, then params provider; an exception
    // from any of them ends the call before the module method runs.
    return providesEventService(module, contextProvider.get(), sendEventServiceProvider.get(), paramsProvider.get());
  }

  public static BidServiceModule_ProvidesEventServiceFactory create(BidServiceModule module,
      Provider<Context> contextProvider, Provider<SendEventService> sendEventServiceProvider,
      Provider<EventServiceParamsProvider> paramsProvider) {
    return new BidServiceModule_ProvidesEventServiceFactory(module, contextProvider, sendEventServiceProvider, paramsProvider);
  }

  public static EventService providesEventService(BidServiceModule instance, Context context,
      SendEventService sendEventService, EventServiceParamsProvider paramsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEventService(context, sendEventService, paramsProvider));
  }
}
