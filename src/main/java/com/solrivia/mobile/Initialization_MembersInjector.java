/*
 * Dagger members injector for Initialization. It keeps one provider for each injected field. When
 * injectMembers runs, it takes an instance from each provider and passes it to a static setter
 * that assigns the field directly. Because the setters are static, they work without building an
 * injector.
 */
package com.solrivia.mobile;

import com.solrivia.credentials.CredentialsService;
import com.solrivia.credentials.LogService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Sets Initialization's two @Inject fields. The component calls the static inject methods
 * directly with its own instances.
 */
public final class Initialization_MembersInjector implements MembersInjector<Initialization> {
  private final Provider<CredentialsService> credentialsServiceProvider;

  private final Provider<LogService> logServiceProvider;

  /**
   * The constructor only stores the providers and does not call them, so no dependency is created
   * until an injection runs.
   */
  public Initialization_MembersInjector(Provider<CredentialsService> credentialsServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.credentialsServiceProvider = credentialsServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  public static MembersInjector<Initialization> create(
      Provider<CredentialsService> credentialsServiceProvider,
      Provider<LogService> logServiceProvider) {
    return new Initialization_MembersInjector(credentialsServiceProvider, logServiceProvider);
  }

  @Override
  public void injectMembers(Initialization instance) {
    // Each provider is asked exactly once per call, credentials service first and log service
    // second. A later call overwrites whatever the fields held before.
    injectCredentialsService(instance, credentialsServiceProvider.get());
    injectLogService(instance, logServiceProvider.get());
  }

  /**
   * The setter assigns the field from outside the class, so the property on Initialization must
   * not compile to a private field.
   */
  @InjectedFieldSignature("com.solrivia.mobile.Initialization.credentialsService")
  public static void injectCredentialsService(Initialization instance,
      CredentialsService credentialsService) {
    instance.credentialsService = credentialsService;
  }

  @InjectedFieldSignature("com.solrivia.mobile.Initialization.logService")
  public static void injectLogService(Initialization instance, LogService logService) {
    instance.logService = logService;
  }
}
