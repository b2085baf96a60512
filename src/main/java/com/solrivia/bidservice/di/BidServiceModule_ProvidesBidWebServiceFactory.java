/*
 * Supplies BidWebService by passing an HttpClient and a LogService, each pulled from its provider,
 * to BidServiceModule.providesBidWebService. create() and the constructor only record the module
 * and the two providers. The work happens in get(), which resolves both dependencies on every
 * call, and in the static helper, which throws NullPointerException if the module returns null.
 */
package com.solrivia.bidservice.di;

import com.solrivia.bidservice.openrtb.BidWebService;
import com.solrivia.mobile.logservice.LogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class BidServiceModule_ProvidesBidWebServiceFactory implements Factory<BidWebService> {
  private final BidServiceModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<LogService> logServiceProvider;

  public BidServiceModule_ProvidesBidWebServiceFactory(BidServiceModule module,
      Provider<HttpClient> httpClientProvider, Provider<LogService> logServiceProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.logServiceProvider = logServiceProvider;
  }

  @Override
  public BidWebService get() {
    // The HTTP client is resolved before the log service, matching the argument order.
    return providesBidWebService(module, httpClientProvider.get(), logServiceProvider.get());
  }

  public static BidServiceModule_ProvidesBidWebServiceFactory create(BidServiceModule module,
      Provider<HttpClient> httpClientProvider, Provider<LogService> logServiceProvider) {
    return new BidServiceModule_ProvidesBidWebServiceFactory(module, httpClientProvider, logServiceProvider);
  }

  public static BidWebService providesBidWebService(BidServiceModule instance,
      HttpClient httpClient, LogService logService) {
    return Preconditions.checkNotNullFromProvides(instance.providesBidWebService(httpClient, logService));
  }
}
