/*
 * Supplies the HttpClient binding by handing the shared Json instance from its provider to
 * NetworkModule.providesHttpClient; the component wraps it in DoubleCheck so one client serves all
 * web services.
 */
package com.solrivia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvidesHttpClientFactory implements Factory<HttpClient> {
  private final NetworkModule module;

  private final Provider<Json> jsonProvider;

  public NetworkModule_ProvidesHttpClientFactory(NetworkModule module,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
  }

  // Resolving jsonProvider here means the first client request also creates the Json instance if
  // nothing else has.
  @Override
  public HttpClient get() {
    return providesHttpClient(module, jsonProvider.get());
  }

  public static NetworkModule_ProvidesHttpClientFactory create(NetworkModule module,
      Provider<Json> jsonProvider) {
    return new NetworkModule_ProvidesHttpClientFactory(module, jsonProvider);
  }

  // A null client from the module throws NullPointerException.
  public static HttpClient providesHttpClient(NetworkModule instance, Json json) {
    return Preconditions.checkNotNullFromProvides(instance.providesHttpClient(json));
  }
}
