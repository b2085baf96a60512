/*
 * Turns RotatorModule's providesCredentialsService method into a Factory. get() fetches a Context
 * and a MediationWebService from their providers, hands both to the module, and null-checks the
 * result before returning it. The same module instance is reused for every call, while the two
 * providers are asked again each time.
 */
package com.solrivia.credentials.di;

import android.content.Context;

import com.solrivia.credentials.CredentialsService;
import com.solrivia.credentials.MediationWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RotatorModule_ProvidesCredentialsServiceFactory implements Factory<CredentialsService> {
  private final RotatorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MediationWebService> mediationWebServiceProvider;

  public RotatorModule_ProvidesCredentialsServiceFactory(RotatorModule module,
      Provider<Context> contextProvider,
      Provider<MediationWebService> mediationWebServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mediationWebServiceProvider = mediationWebServiceProvider;
  }

  @Override
  public CredentialsService get() {
    return providesCredentialsService(module, contextProvider.get(), mediationWebServiceProvider.get());
  }

  public static RotatorModule_ProvidesCredentialsServiceFactory create(RotatorModule module,
      Provider<Context> contextProvider,
      Provider<MediationWebService> mediationWebServiceProvider) {
    return new RotatorModule_ProvidesCredentialsServiceFactory(module, contextProvider, mediationWebServiceProvider);
  }

  public static CredentialsService providesCredentialsService(RotatorModule instance, Context context,
      MediationWebService mediationWebService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // consumer never receives a null CredentialsService from this path.
    return Preconditions.checkNotNullFromProvides(instance.providesCredentialsService(context, mediationWebService));
  }
}
