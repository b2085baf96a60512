/*
 * Supplies PingEventWebService by passing an HttpClient from its provider to
 * BidServiceModule.providesPingEventWebService. The static helper is declared before get() here,
 * but the steps match the neighbouring factories: get() resolves the client, and the helper
 * forwards it to the module and throws NullPointerException if the module returns null.
 */
package com.solrivia.bidservice.di;

import com.solrivia.mobile.pingWebService.PingEventWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class BidServiceModule_ProvidesPingEventWebServiceFactory implements Factory<PingEventWebService> {
  private final BidServiceModule module;

  private final Provider<HttpClient> httpClientProvider;

  public BidServiceModule_ProvidesPingEventWebServiceFactory(BidServiceModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Only stores its arguments; no dependency is resolved until get() runs.
   */
  public static BidServiceModule_ProvidesPingEventWebServiceFactory create(BidServiceModule module,
      Provider<HttpClient> httpClientProvider) {
    return new BidServiceModule_ProvidesPingEventWebServiceFactory(module, httpClientProvider);
  }

  public static PingEventWebService providesPingEventWebService(BidServiceModule instance,
      HttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providesPingEventWebService(httpClient));
  }

  @Override
  public PingEventWebService get() {
    return providesPingEventWebService(module, httpClientProvider.get());
  }
}
