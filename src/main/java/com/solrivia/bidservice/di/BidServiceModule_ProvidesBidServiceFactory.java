/*
 * Supplies BidService, the widest of these bindings, by gathering five collaborators from
 * providers and passing them to BidServiceModule.providesBidService. Those collaborators are the
 * bid web service, the app and device data services, the response cache and the bid success log
 * holder. The module instance and the providers are fixed at construction. get() resolves all five
 * dependencies again on each call and does no caching of its own, and the static helper turns a
 * null from the module method into an exception.
 */
package com.solrivia.bidservice.di;

import com.solrivia.bidservice.AppDataService;
import com.solrivia.bidservice.BidService;
import com.solrivia.bidservice.DeviceDataService;
import com.solrivia.bidservice.ResponseCache;
import com.solrivia.bidservice.openrtb.BidWebService;
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BidServiceModule_ProvidesBidServiceFactory implements Factory<BidService> {
  private final BidServiceModule module;

  private final Provider<BidWebService> bidWebServiceProvider;

  private final Provider<AppDataService> appDataServiceProvider;

  private final Provider<DeviceDataService> deviceDataServiceProvider;

  private final Provider<ResponseCache> responseCacheProvider;

  private final Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider;

  public BidServiceModule_ProvidesBidServiceFactory(BidServiceModule module,
      Provider<BidWebService> bidWebServiceProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<DeviceDataService> deviceDataServiceProvider,
      Provider<ResponseCache> responseCacheProvider,
      Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider) {
    this.module = module;
    this.bidWebServiceProvider = bidWebServiceProvider;
    this.appDataServiceProvider = appDataServiceProvider;
    this.deviceDataServiceProvider = deviceDataServiceProvider;
    this.responseCacheProvider = responseCacheProvider;
    this.bidSuccessLogHolderProvider = bidSuccessLogHolderProvider;
  }

  @Override
  public BidService get() {
    // The providers are queried in the order they appear here, left to right; if an earlier one
    // throws, the later ones are not asked and no BidService is built.
    return providesBidService(module, bidWebServiceProvider.get(), appDataServiceProvider.get(), deviceDataServiceProvider.get(), responseCacheProvider.get(), bidSuccessLogHolderProvider.get());
  }

  public static BidServiceModule_ProvidesBidServiceFactory create(BidServiceModule module,
      Provider<BidWebService> bidWebServiceProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<DeviceDataService> deviceDataServiceProvider,
      Provider<ResponseCache> responseCacheProvider,
      Provider<BidSuccessLogHolder> bidSuccessLogHolderProvider) {
    return new BidServiceModule_ProvidesBidServiceFactory(module, bidWebServiceProvider, appDataServiceProvider, deviceDataServiceProvider, responseCacheProvider, bidSuccessLogHolderProvider);
  }

  /**
   * Takes already-resolved values and skips the providers, for callers that hold all five; it
   * delegates straight to the module and checks that the result is not null.
   */
  public static BidService providesBidService(BidServiceModule instance,
      BidWebService bidWebService, AppDataService appDataService,
      DeviceDataService deviceDataService, ResponseCache responseCache,
      BidSuccessLogHolder bidSuccessLogHolder) {
    return Preconditions.checkNotNullFromProvides(instance.providesBidService(bidWebService, appDataService, deviceDataService, responseCache, bidSuccessLogHolder));
  }
}
