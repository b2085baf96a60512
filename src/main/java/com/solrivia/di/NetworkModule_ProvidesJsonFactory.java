/*
 * Exposes NetworkModule.providesJson as a Factory with no dependencies; it is the root of the
 * network bindings, since HttpClient and DefaultLogService both take its Json.
 */
package com.solrivia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvidesJsonFactory implements Factory<Json> {
  private final NetworkModule module;

  public NetworkModule_ProvidesJsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return providesJson(module);
  }

  public static NetworkModule_ProvidesJsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesJsonFactory(module);
  }

  // Each call goes back to the module; a null return throws NullPointerException.
  public static Json providesJson(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesJson());
  }
}
