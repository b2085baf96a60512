/*
 * A Dagger members injector for NativeAd. It holds providers for a bid service, a response cache
 * and a LogService. On injectMembers it takes one value from each and writes it straight into the
 * matching NativeAd field. The static inject methods make the same writes without providers, so
 * those fields must be visible to this package for direct assignment.
 */
package com.solrivia.mobile.nativeads;

import com.solrivia.bidservice.BidService;
import com.solrivia.bidservice.ResponseCache;
import com.solrivia.credentials.LogService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Sets NativeAd's @Inject fields. The component calls the static inject methods directly with
 * its per-component instances.
 */
public final class NativeAd_MembersInjector implements MembersInjector<NativeAd> {
  private final Provider<BidService> bidServiceProvider;

  private final Provider<ResponseCache> responseCacheProvider;

  private final Provider<LogService> logServiceProvider;

  public NativeAd_MembersInjector(Provider<BidService> bidServiceProvider,
      Provider<ResponseCache> responseCacheProvider, Provider<LogService> logServiceProvider) {
    this.bidServiceProvider = bidServiceProvider;
    this.responseCacheProvider = responseCacheProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * create is the entry point for components that inject through these providers rather than
   * through the static methods.
   */
  public static MembersInjector<NativeAd> create(Provider<BidService> bidServiceProvider,
      Provider<ResponseCache> responseCacheProvider, Provider<LogService> logServiceProvider) {
    return new NativeAd_MembersInjector(bidServiceProvider, responseCacheProvider, logServiceProvider);
  }

  @Override
  public void injectMembers(NativeAd instance) {
    // Fields are set in the order bid service, response cache, log service, and each provider's
    // get() is called once per injected instance.
    injectBidService(instance, bidServiceProvider.get());
    injectResponseCache(instance, responseCacheProvider.get());
    injectLogService(instance, logServiceProvider.get());
  }

  /**
   * The signature annotation records the exact field that each static method writes.
   */
  @InjectedFieldSignature("com.solrivia.mobile.nativeads.NativeAd.bidService")
  public static void injectBidService(NativeAd instance, BidService bidService) {
    instance.bidService = bidService;
  }

  @InjectedFieldSignature("com.solrivia.mobile.nativeads.NativeAd.responseCache")
  public static void injectResponseCache(NativeAd instance, ResponseCache responseCache) {
    instance.responseCache = responseCache;
  }

  /**
   * This LogService is the one from com.solrivia.credentials, not the bid log service in
   * com.solrivia.mobile.logservice.
   */
  @InjectedFieldSignature("com.solrivia.mobile.nativeads.NativeAd.logService")
  public static void injectLogService(NativeAd instance, LogService logService) {
    instance.logService = logService;
  }
}
