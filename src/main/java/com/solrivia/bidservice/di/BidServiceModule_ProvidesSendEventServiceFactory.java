/*
 * Supplies SendEventService by passing an HttpClient from its provider to
 * BidServiceModule.providesSendEventService. The resulting type is the one the EventService
 * factory receives through its sendEventServiceProvider. get() resolves the client on each call,
 * the static helper forwards it and rejects a null return with NullPointerException, and create()
 * only wraps the module and the provider.
 */
package com.solrivia.bidservice.di;

import com.solrivia.mobile.eventService.sendEventService.SendEventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class BidServiceModule_ProvidesSendEventServiceFactory implements Factory<SendEventService> {
  private final BidServiceModule module;

  private final Provider<HttpClient> httpClientProvider;

  public BidServiceModule_ProvidesSendEventServiceFactory(BidServiceModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public SendEventService get() {
    return providesSendEventService(module, httpClientProvider.get());
  }

  public static BidServiceModule_ProvidesSendEventServiceFactory create(BidServiceModule module,
      Provider<HttpClient> httpClientProvider) {
    return new BidServiceModule_ProvidesSendEventServiceFactory(module, httpClientProvider);
  }

  public static SendEventService providesSendEventService(BidServiceModule instance,
      HttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providesSendEventService(httpClient));
  }
}
