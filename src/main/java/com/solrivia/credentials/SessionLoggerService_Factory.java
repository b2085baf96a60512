/*
 * Supplies a new SessionLoggerService on each get() call, built around whatever LogService the
 * wrapped provider returns at that moment.
 */
package com.solrivia.credentials;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionLoggerService_Factory implements Factory<SessionLoggerService> {
  private final Provider<LogService> logServiceProvider;

  public SessionLoggerService_Factory(Provider<LogService> logServiceProvider) {
    this.logServiceProvider = logServiceProvider;
  }

  @Override
  public SessionLoggerService get() {
    return newInstance(logServiceProvider.get());
  }

  public static SessionLoggerService_Factory create(Provider<LogService> logServiceProvider) {
    return new SessionLoggerService_Factory(logServiceProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a LogService.
   */
  public static SessionLoggerService newInstance(LogService logService) {
    return new SessionLoggerService(logService);
  }
}
