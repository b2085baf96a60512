/*
 * Dagger members injector for BannerView. It holds one provider for each of the view's four
 * @Inject fields. injectMembers resolves every provider and passes each instance to a static
 * setter that assigns the matching field directly. The static setters can also be called on their
 * own with instances the caller already holds.
 */
package com.solrivia.mobile.bannerads;

import com.solrivia.bidservice.BidService;
import com.solrivia.bidservice.ResponseCache;
import com.solrivia.credentials.LogService;
import com.solrivia.credentials.SessionLoggerService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Sets BannerView's @Inject fields. The component calls the static inject methods directly with
 * its per-component instances.
 */
public final class BannerView_MembersInjector implements MembersInjector<BannerView> {
  /**
   * Providers are stored unresolved, so building the injector creates no dependencies.
   */
  private final Provider<ResponseCache> responseCacheProvider;

  private final Provider<BidService> bidServiceProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  public BannerView_MembersInjector(Provider<ResponseCache> responseCacheProvider,
      Provider<BidService> bidServiceProvider, Provider<LogService> logServiceProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    this.responseCacheProvider = responseCacheProvider;
    this.bidServiceProvider = bidServiceProvider;
    this.logServiceProvider = logServiceProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
  }

  public static MembersInjector<BannerView> create(Provider<ResponseCache> responseCacheProvider,
      Provider<BidService> bidServiceProvider, Provider<LogService> logServiceProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    return new BannerView_MembersInjector(responseCacheProvider, bidServiceProvider, logServiceProvider, sessionLoggerServiceProvider);
  }

  /**
   * Each call resolves all four providers once, in field order, and overwrites any value set by an
   * earlier injection.
   */
  @Override
  public void injectMembers(BannerView instance) {
    injectResponseCache(instance, responseCacheProvider.get());
    injectBidService(instance, bidServiceProvider.get());
    injectLogService(instance, logServiceProvider.get());
    injectSessionLoggerService(instance, sessionLoggerServiceProvider.get());
  }

  /**
   * The setters reach the Kotlin lateinit properties from Java, so those fields must not be
   * private.
   */
  @InjectedFieldSignature("com.solrivia.mobile.bannerads.BannerView.responseCache")
  public static void injectResponseCache(BannerView instance, ResponseCache responseCache) {
    instance.responseCache = responseCache;
  }

  @InjectedFieldSignature("com.solrivia.mobile.bannerads.BannerView.bidService")
  public static void injectBidService(BannerView instance, BidService bidService) {
    instance.bidService = bidService;
  }

  @InjectedFieldSignature("com.solrivia.mobile.bannerads.BannerView.logService")
  public static void injectLogService(BannerView instance, LogService logService) {
    instance.logService = logService;
  }

  /**
   * Once this field is set, BannerView.updateSession starts tracking the session. Before that it
   * returns early.
   */
  @InjectedFieldSignature("com.solrivia.mobile.bannerads.BannerView.sessionLoggerService")
  public static void injectSessionLoggerService(BannerView instance,
      SessionLoggerService sessionLoggerService) {
    instance.sessionLoggerService = sessionLoggerService;
  }
}
