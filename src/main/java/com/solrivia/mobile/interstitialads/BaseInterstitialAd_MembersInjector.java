/*
 * Dagger members injector for BaseInterstitialAd. It writes only the four fields declared on the
 * base class, using static setters that take the base type, so any subclass instance can be passed
 * straight in. The constructor stores providers unresolved. injectMembers resolves each provider
 * in field order and routes the instance through the matching setter.
 */
package com.solrivia.mobile.interstitialads;

import com.solrivia.bidservice.BidService;
import com.solrivia.bidservice.DeviceDataService;
import com.solrivia.bidservice.ResponseCache;
import com.solrivia.credentials.LogService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Sets BaseInterstitialAd's @Inject fields, for interstitial and rewarded ads alike. The
 * component calls the static inject methods directly with its per-component instances.
 */
public final class BaseInterstitialAd_MembersInjector implements MembersInjector<BaseInterstitialAd> {
  /**
   * No provider is resolved until injectMembers runs.
   */
  private final Provider<DeviceDataService> deviceDataServiceProvider;

  private final Provider<BidService> bidServiceProvider;

  private final Provider<ResponseCache> responseCacheProvider;

  private final Provider<LogService> logServiceProvider;

  public BaseInterstitialAd_MembersInjector(Provider<DeviceDataService> deviceDataServiceProvider,
      Provider<BidService> bidServiceProvider, Provider<ResponseCache> responseCacheProvider,
      Provider<LogService> logServiceProvider) {
    this.deviceDataServiceProvider = deviceDataServiceProvider;
    this.bidServiceProvider = bidServiceProvider;
    this.responseCacheProvider = responseCacheProvider;
    this.logServiceProvider = logServiceProvider;
  }

  public static MembersInjector<BaseInterstitialAd> create(
      Provider<DeviceDataService> deviceDataServiceProvider,
      Provider<BidService> bidServiceProvider, Provider<ResponseCache> responseCacheProvider,
      Provider<LogService> logServiceProvider) {
    return new BaseInterstitialAd_MembersInjector(deviceDataServiceProvider, bidServiceProvider, responseCacheProvider, logServiceProvider);
  }

  /**
   * Each call resolves every provider once and overwrites any value an earlier injection set.
   */
  @Override
  public void injectMembers(BaseInterstitialAd instance) {
    injectDeviceDataService(instance, deviceDataServiceProvider.get());
    injectBidService(instance, bidServiceProvider.get());
    injectResponseCache(instance, responseCacheProvider.get());
    injectLogService(instance, logServiceProvider.get());
  }

  /**
   * The Kotlin lateinit properties are assigned directly from Java here, so their fields must not
   * be private.
   */
  @InjectedFieldSignature("com.solrivia.mobile.interstitialads.BaseInterstitialAd.deviceDataService")
  public static void injectDeviceDataService(BaseInterstitialAd instance,
      DeviceDataService deviceDataService) {
    instance.deviceDataService = deviceDataService;
  }

  /**
   * load uses bidService to reach requestCreative.
   */
  @InjectedFieldSignature("com.solrivia.mobile.interstitialads.BaseInterstitialAd.bidService")
  public static void injectBidService(BaseInterstitialAd instance, BidService bidService) {
    instance.bidService = bidService;
  }

  @InjectedFieldSignature("com.solrivia.mobile.interstitialads.BaseInterstitialAd.responseCache")
  public static void injectResponseCache(BaseInterstitialAd instance, ResponseCache responseCache) {
    instance.responseCache = responseCache;
  }

  /**
   * load's failure branch sends its provider-not-shown log through this field.
   */
  @InjectedFieldSignature("com.solrivia.mobile.interstitialads.BaseInterstitialAd.logService")
  public static void injectLogService(BaseInterstitialAd instance, LogService logService) {
    instance.logService = logService;
  }
}
