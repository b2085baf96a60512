/*
 * Adapts RotatorModule's providesSdkConfigProvider to the Factory interface. get() reads a Context
 * and an SdkPlugin from the stored providers and returns the SdkConfigProvider the module builds
 * from them, after a non-null check. The MediationWebService and SdkLogWebService factories in
 * this package also accept this type through a provider.
 */
package com.solrivia.credentials.di;

import android.content.Context;

import com.solrivia.credentials.SdkConfigProvider;
import com.solrivia.credentials.SdkPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RotatorModule_ProvidesSdkConfigProviderFactory implements Factory<SdkConfigProvider> {
  private final RotatorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SdkPlugin> pluginProvider;

  public RotatorModule_ProvidesSdkConfigProviderFactory(RotatorModule module,
      Provider<Context> contextProvider, Provider<SdkPlugin> pluginProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pluginProvider = pluginProvider;
  }

  @Override
  public SdkConfigProvider get() {
    return providesSdkConfigProvider(module, contextProvider.get(), pluginProvider.get());
  }

  public static RotatorModule_ProvidesSdkConfigProviderFactory create(RotatorModule module,
      Provider<Context> contextProvider, Provider<SdkPlugin> pluginProvider) {
    return new RotatorModule_ProvidesSdkConfigProviderFactory(module, contextProvider, pluginProvider);
  }

  public static SdkConfigProvider providesSdkConfigProvider(RotatorModule instance, Context context,
      SdkPlugin plugin) {
    // A null from the module ends in a NullPointerException rather than a null config provider
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesSdkConfigProvider(context, plugin));
  }
}
