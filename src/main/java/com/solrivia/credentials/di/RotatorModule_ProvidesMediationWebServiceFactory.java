/*
 * Exposes RotatorModule's providesMediationWebService as a Factory. Each get() takes the current
 * HttpClient and SdkConfigProvider from their providers, asks the held module to build a
 * MediationWebService from them, and rejects a null result. This class caches nothing, so whether
 * a caller gets a shared instance or a new one depends on the module method and the providers.
 */
package com.solrivia.credentials.di;

import com.solrivia.credentials.MediationWebService;
import com.solrivia.credentials.SdkConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class RotatorModule_ProvidesMediationWebServiceFactory implements Factory<MediationWebService> {
  private final RotatorModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<SdkConfigProvider> sdkConfigProvider;

  public RotatorModule_ProvidesMediationWebServiceFactory(RotatorModule module,
      Provider<HttpClient> httpClientProvider, Provider<SdkConfigProvider> sdkConfigProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public MediationWebService get() {
    return providesMediationWebService(module, httpClientProvider.get(), sdkConfigProvider.get());
  }

  /**
   * Static creation point that takes the same three inputs, so the graph can build the factory
   * without calling the constructor.
   */
  public static RotatorModule_ProvidesMediationWebServiceFactory create(RotatorModule module,
      Provider<HttpClient> httpClientProvider, Provider<SdkConfigProvider> sdkConfigProvider) {
    return new RotatorModule_ProvidesMediationWebServiceFactory(module, httpClientProvider, sdkConfigProvider);
  }

  public static MediationWebService providesMediationWebService(RotatorModule instance, HttpClient httpClient,
      SdkConfigProvider sdkConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesMediationWebService(httpClient, sdkConfigProvider));
  }
}
