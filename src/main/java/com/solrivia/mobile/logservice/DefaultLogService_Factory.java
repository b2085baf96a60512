/*
 * A Dagger factory that takes a Json from its provider and passes it to the DefaultLogService
 * constructor.
 */
package com.solrivia.mobile.logservice;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

/**
 * Builds a DefaultLogService from the component's Json. Unscoped: each get() builds a new one.
 */
public final class DefaultLogService_Factory implements Factory<DefaultLogService> {
  private final Provider<Json> jsonProvider;

  public DefaultLogService_Factory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public DefaultLogService get() {
    // The provider is asked again on every call, so whether each service gets the same Json
    // depends on how that provider is scoped.
    return newInstance(jsonProvider.get());
  }

  public static DefaultLogService_Factory create(Provider<Json> jsonProvider) {
    return new DefaultLogService_Factory(jsonProvider);
  }

  /**
   * Lets component code build a service directly from a Json it already holds, without going
   * through a provider.
   */
  public static DefaultLogService newInstance(Json json) {
    return new DefaultLogService(json);
  }
}
