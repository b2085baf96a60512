/*
 * Builds LogService objects for the Dagger graph. get() takes one SdkLogWebService and one
 * SdkLogDatabaseService from the stored providers and passes them to the LogService constructor.
 * Nothing is cached, so each call yields a new LogService.
 */
package com.solrivia.credentials;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogService_Factory implements Factory<LogService> {
  private final Provider<SdkLogWebService> sdkLogWebServiceProvider;

  private final Provider<SdkLogDatabaseService> sdkLogDatabaseServiceProvider;

  public LogService_Factory(Provider<SdkLogWebService> sdkLogWebServiceProvider,
      Provider<SdkLogDatabaseService> sdkLogDatabaseServiceProvider) {
    this.sdkLogWebServiceProvider = sdkLogWebServiceProvider;
    this.sdkLogDatabaseServiceProvider = sdkLogDatabaseServiceProvider;
  }

  @Override
  public LogService get() {
    // Java evaluates arguments left to right, so the web service provider is asked before the
    // database provider.
    return newInstance(sdkLogWebServiceProvider.get(), sdkLogDatabaseServiceProvider.get());
  }

  public static LogService_Factory create(Provider<SdkLogWebService> sdkLogWebServiceProvider,
      Provider<SdkLogDatabaseService> sdkLogDatabaseServiceProvider) {
    return new LogService_Factory(sdkLogWebServiceProvider, sdkLogDatabaseServiceProvider);
  }

  public static LogService newInstance(SdkLogWebService sdkLogWebService,
      SdkLogDatabaseService sdkLogDatabaseService) {
    return new LogService(sdkLogWebService, sdkLogDatabaseService);
  }
}
