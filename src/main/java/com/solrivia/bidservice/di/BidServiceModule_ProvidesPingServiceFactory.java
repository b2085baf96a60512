/*
 * Supplies PingService by handing a PingEventWebService, obtained from its provider, to
 * BidServiceModule.providesPingService. In the shown bindings it sits between the other two ping
 * types: the ping scheduler factory takes a PingService provider, and this factory in turn takes a
 * PingEventWebService provider. Each get() resolves the web service once, and a null result from
 * the module is rejected.
 */
package com.solrivia.bidservice.di;

import com.solrivia.mobile.pingWebService.PingEventWebService;
import com.solrivia.mobile.pingWebService.pingService.PingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BidServiceModule_ProvidesPingServiceFactory implements Factory<PingService> {
  private final BidServiceModule module;

  private final Provider<PingEventWebService> pingEventWebServiceProvider;

  public BidServiceModule_ProvidesPingServiceFactory(BidServiceModule module,
      Provider<PingEventWebService> pingEventWebServiceProvider) {
    this.module = module;
    this.pingEventWebServiceProvider = pingEventWebServiceProvider;
  }

  public static BidServiceModule_ProvidesPingServiceFactory create(BidServiceModule module,
      Provider<PingEventWebService> pingEventWebServiceProvider) {
    return new BidServiceModule_ProvidesPingServiceFactory(module, pingEventWebServiceProvider);
  }

  /**
   * Can be used without providers when the web service is already in hand.
   */
  public static PingService providesPingService(BidServiceModule instance,
      PingEventWebService pingEventWebService) {
    return Preconditions.checkNotNullFromProvides(instance.providesPingService(pingEventWebService));
  }

  @Override
  public PingService get() {
    return providesPingService(module, pingEventWebServiceProvider.get());
  }
}
