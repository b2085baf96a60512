/*
 * Exposes RotatorModule's providesSdkLogWebService as a Factory. get() fetches an HttpClient and
 * an SdkConfigProvider, has the held module build an SdkLogWebService from them, and rejects a
 * null result. Its inputs match those of the MediationWebService factory, and its product is one
 * of the two inputs the credentials LogService factory consumes.
 */
package com.solrivia.credentials.di;

import com.solrivia.credentials.SdkConfigProvider;
import com.solrivia.credentials.SdkLogWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class RotatorModule_ProvidesSdkLogWebServiceFactory implements Factory<SdkLogWebService> {
  private final RotatorModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<SdkConfigProvider> sdkConfigProvider;

  public RotatorModule_ProvidesSdkLogWebServiceFactory(RotatorModule module,
      Provider<HttpClient> httpClientProvider, Provider<SdkConfigProvider> sdkConfigProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public SdkLogWebService get() {
    // Java evaluates arguments left to right, so the HttpClient provider is called before the
    // SdkConfigProvider one.
    return providesSdkLogWebService(module, httpClientProvider.get(), sdkConfigProvider.get());
  }

  public static RotatorModule_ProvidesSdkLogWebServiceFactory create(RotatorModule module,
      Provider<HttpClient> httpClientProvider, Provider<SdkConfigProvider> sdkConfigProvider) {
    return new RotatorModule_ProvidesSdkLogWebServiceFactory(module, httpClientProvider, sdkConfigProvider);
  }

  public static SdkLogWebService providesSdkLogWebService(RotatorModule instance, HttpClient httpClient,
      SdkConfigProvider sdkConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesSdkLogWebService(httpClient, sdkConfigProvider));
  }
}
