/*
 * Builds and holds the SDK's dependency graph. factory() returns a Factory whose create checks
 * both arguments, makes fresh BidServiceModule, NetworkModule, RotatorModule and LoggingModule
 * instances, and passes them with the context and plugin to SolriviaMobileComponentImpl. Its
 * constructor runs initialize and then initialize2, which fill the provider fields in dependency
 * order so each factory captures providers that are already set. Most providers are wrapped in
 * DoubleCheck, so within one component each such binding is built lazily on first get() and then
 * reused by every accessor and inject method. One HttpClient, for instance, backs the mediation,
 * log, bid, ping and send-event web services.
 */
package com.solrivia.di;

import android.content.Context;

import com.solrivia.bidservice.AppDataService;
import com.solrivia.bidservice.BidService;
import com.solrivia.bidservice.DeviceDataService;
import com.solrivia.bidservice.ResponseCache;
import com.solrivia.bidservice.di.BidServiceModule;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesAppDataServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesBidServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesBidWebServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesDeviceDataServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesEventServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesLastRefreshIpTimestampHolderFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesPingEventWebServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesPingSchedulerFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesPingServiceFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesResponseCacheFactory;
import com.solrivia.bidservice.di.BidServiceModule_ProvidesSendEventServiceFactory;
import com.solrivia.bidservice.openrtb.BidWebService;
import com.solrivia.credentials.CredentialsService;
import com.solrivia.credentials.LogService;
import com.solrivia.credentials.LogService_Factory;
import com.solrivia.credentials.MediationWebService;
import com.solrivia.credentials.SdkConfigProvider;
import com.solrivia.credentials.SdkLogDatabaseService;
import com.solrivia.credentials.SdkLogWebService;
import com.solrivia.credentials.SdkPlugin;
import com.solrivia.credentials.SessionLoggerService;
import com.solrivia.credentials.SessionLoggerService_Factory;
import com.solrivia.credentials.di.RotatorModule;
import com.solrivia.credentials.di.RotatorModule_ProvidesCredentialsServiceFactory;
import com.solrivia.credentials.di.RotatorModule_ProvidesMediationWebServiceFactory;
import com.solrivia.credentials.di.RotatorModule_ProvidesSdkConfigProviderFactory;
import com.solrivia.credentials.di.RotatorModule_ProvidesSdkLogDatabaseServiceFactory;
import com.solrivia.credentials.di.RotatorModule_ProvidesSdkLogWebServiceFactory;
import com.solrivia.mobile.Initialization;
import com.solrivia.mobile.Initialization_MembersInjector;
import com.solrivia.mobile.bannerads.BannerView;
import com.solrivia.mobile.bannerads.BannerView_MembersInjector;
import com.solrivia.mobile.eventService.EventServiceParamsProvider;
import com.solrivia.mobile.eventService.EventServiceParamsProvider_Factory;
import com.solrivia.mobile.eventService.eventService.EventService;
import com.solrivia.mobile.eventService.sendEventService.SendEventService;
import com.solrivia.mobile.interstitialads.BaseInterstitialAd;
import com.solrivia.mobile.interstitialads.BaseInterstitialAd_MembersInjector;
import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder;
import com.solrivia.mobile.logservice.DefaultLogService;
import com.solrivia.mobile.logservice.DefaultLogService_Factory;
import com.solrivia.mobile.logservice.LoggingUtils;
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder;
import com.solrivia.mobile.nativeads.NativeAd;
import com.solrivia.mobile.nativeads.NativeAd_MembersInjector;
import com.solrivia.mobile.pingScheduler.PingScheduler;
import com.solrivia.mobile.pingWebService.PingEventWebService;
import com.solrivia.mobile.pingWebService.pingService.PingService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

import kotlinx.serialization.json.Json;

@SuppressWarnings("nullness")
public final class DaggerSolriviaMobileComponent {
  private DaggerSolriviaMobileComponent() {
  }

  /**
   * Each call returns a new stateless Factory, and each create on it yields a separate component
   * with its own single instances; nothing scoped is shared across components.
   */
  public static SolriviaMobileComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SolriviaMobileComponent.Factory {
    @Override
    public SolriviaMobileComponent create(Context applicationContext, SdkPlugin sdkPlugin) {
      // A null context or plugin throws NullPointerException here, before any module or provider
      // is created.
      Preconditions.checkNotNull(applicationContext);
      Preconditions.checkNotNull(sdkPlugin);
      return new SolriviaMobileComponentImpl(
              new BidServiceModule(),
              new NetworkModule(),
              new RotatorModule(),
              new LoggingModule(),
              applicationContext,
              sdkPlugin);
    }
  }

  /**
   * All provider fields are assigned once, in the constructor; after that the accessors and inject
   * methods only call get() on them, so the component needs no further setup before use.
   */
  private static final class SolriviaMobileComponentImpl implements SolriviaMobileComponent {
    private final SolriviaMobileComponentImpl solriviaMobileComponentImpl = this;

    /**
     * Single Json instance shared by the HttpClient factory and by DefaultLogService.
     */
    Provider<Json> providesJsonProvider;

    /**
     * Wraps the application context passed to create; every get() returns that same object, so no
     * scoping wrapper is needed.
     */
    Provider<Context> contextProvider;

    Provider<HttpClient> providesHttpClientProvider;

    Provider<SdkPlugin> pluginProvider;

    Provider<SdkConfigProvider> providesSdkConfigProvider;

    Provider<MediationWebService> providesMediationWebServiceProvider;

    Provider<CredentialsService> providesCredentialsServiceProvider;

    Provider<SdkLogWebService> providesSdkLogWebServiceProvider;

    Provider<SdkLogDatabaseService> providesSdkLogDatabaseServiceProvider;

    Provider<LogService> logServiceProvider;

    Provider<ResponseCache> providesResponseCacheProvider;

    Provider<DefaultLogService> defaultLogServiceProvider;

    Provider<com.solrivia.mobile.logservice.LogService> providesLogServiceProvider;

    Provider<BidWebService> providesBidWebServiceProvider;

    Provider<AppDataService> providesAppDataServiceProvider;

    /**
     * One holder instance is handed to both DeviceDataService and PingScheduler, so both receive
     * the same object.
     */
    Provider<LastRefreshIpTimestampHolder> providesLastRefreshIpTimestampHolderProvider;

    Provider<DeviceDataService> providesDeviceDataServiceProvider;

    /**
     * Shared by BidService, LoggingUtils, CleanupManager and the bidSuccessLogHolder() accessor;
     * all get the same instance.
     */
    Provider<BidSuccessLogHolder> providesBidSuccessLogHolderProvider;

    Provider<BidService> providesBidServiceProvider;

    Provider<SessionLoggerService> sessionLoggerServiceProvider;

    Provider<PingService> providesPingServiceProvider;

    Provider<PingEventWebService> providesPingEventWebServiceProvider;

    Provider<PingScheduler> providesPingSchedulerProvider;

    Provider<LoggingUtils> provideLoggingUtilsProvider;

    Provider<SendEventService> providesSendEventServiceProvider;

    Provider<EventServiceParamsProvider> eventServiceParamsProvider;

    Provider<EventService> providesEventServiceProvider;

    SolriviaMobileComponentImpl(BidServiceModule bidServiceModuleParam,
        NetworkModule networkModuleParam, RotatorModule rotatorModuleParam,
        LoggingModule loggingModuleParam, Context applicationContextParam, SdkPlugin sdkPluginParam) {

      // initialize must run first: initialize2 builds on contextProvider,
      // providesDeviceDataServiceProvider, providesAppDataServiceProvider and
      // providesSendEventServiceProvider, which are only assigned there, and swapping the calls
      // would pass fields that are still null to the event factories.
      initialize(bidServiceModuleParam, networkModuleParam, rotatorModuleParam, loggingModuleParam, applicationContextParam, sdkPluginParam);
      initialize2(bidServiceModuleParam, networkModuleParam, rotatorModuleParam, loggingModuleParam, applicationContextParam, sdkPluginParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final BidServiceModule bidServiceModuleParam,
        final NetworkModule networkModuleParam, final RotatorModule rotatorModuleParam,
        final LoggingModule loggingModuleParam, final Context applicationContextParam,
        final SdkPlugin sdkPluginParam) {
      // Order within this method matters as well: each factory stores the provider references it
      // is given, so a provider must be assigned before any line that passes it on, for example
      // providesJsonProvider before providesHttpClientProvider.
      this.providesJsonProvider = DoubleCheck.provider(NetworkModule_ProvidesJsonFactory.create(networkModuleParam));
      this.contextProvider = InstanceFactory.create(applicationContextParam);
      this.providesHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesHttpClientFactory.create(networkModuleParam, providesJsonProvider));
      this.pluginProvider = InstanceFactory.create(sdkPluginParam);
      // The config provider depends on the caller's context and plugin, and in turn feeds both the
      // mediation and SDK log web services below.
      this.providesSdkConfigProvider = DoubleCheck.provider(RotatorModule_ProvidesSdkConfigProviderFactory.create(rotatorModuleParam, contextProvider, pluginProvider));
      this.providesMediationWebServiceProvider = DoubleCheck.provider(RotatorModule_ProvidesMediationWebServiceFactory.create(rotatorModuleParam, providesHttpClientProvider, providesSdkConfigProvider));
      // CredentialsService takes the context and the mediation web service assigned on the
      // previous line, and is handed only to Initialization.
      this.providesCredentialsServiceProvider = DoubleCheck.provider(RotatorModule_ProvidesCredentialsServiceFactory.create(rotatorModuleParam, contextProvider, providesMediationWebServiceProvider));
      this.providesSdkLogWebServiceProvider = DoubleCheck.provider(RotatorModule_ProvidesSdkLogWebServiceFactory.create(rotatorModuleParam, providesHttpClientProvider, providesSdkConfigProvider));
      this.providesSdkLogDatabaseServiceProvider = DoubleCheck.provider(RotatorModule_ProvidesSdkLogDatabaseServiceFactory.create(rotatorModuleParam, contextProvider));
      this.logServiceProvider = DoubleCheck.provider(LogService_Factory.create(providesSdkLogWebServiceProvider, providesSdkLogDatabaseServiceProvider));
      // ResponseCache needs nothing but the module, and the single cache is injected into banner,
      // interstitial and native ads alike.
      this.providesResponseCacheProvider = DoubleCheck.provider(BidServiceModule_ProvidesResponseCacheFactory.create(bidServiceModuleParam));
      // Left without DoubleCheck, so it builds a new DefaultLogService on each get(); its only
      // consumer is the scoped provider on the next line, which calls it once.
      this.defaultLogServiceProvider = DefaultLogService_Factory.create(providesJsonProvider);
      this.providesLogServiceProvider = DoubleCheck.provider(LoggingModule_ProvidesLogServiceFactory.create(loggingModuleParam, defaultLogServiceProvider));
      this.providesBidWebServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesBidWebServiceFactory.create(bidServiceModuleParam, providesHttpClientProvider, providesLogServiceProvider));
      this.providesAppDataServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesAppDataServiceFactory.create(bidServiceModuleParam, contextProvider));
      this.providesLastRefreshIpTimestampHolderProvider = DoubleCheck.provider(BidServiceModule_ProvidesLastRefreshIpTimestampHolderFactory.create(bidServiceModuleParam));
      // DeviceDataService is built with the same timestamp holder assigned just above, so the
      // holder line must stay before it.
      this.providesDeviceDataServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesDeviceDataServiceFactory.create(bidServiceModuleParam, contextProvider, providesLastRefreshIpTimestampHolderProvider));
      this.providesBidSuccessLogHolderProvider = DoubleCheck.provider(LoggingModule_ProvidesBidSuccessLogHolderFactory.create(loggingModuleParam));
      // BidService pulls in five other bindings; the first get() here builds any of them not yet
      // created, and later inject calls reuse the same BidService.
      this.providesBidServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesBidServiceFactory.create(bidServiceModuleParam, providesBidWebServiceProvider, providesAppDataServiceProvider, providesDeviceDataServiceProvider, providesResponseCacheProvider, providesBidSuccessLogHolderProvider));
      // This is com.solrivia.credentials.LogService, not the mobile logservice.LogService bound in
      // providesLogServiceProvider. The two types are separate bindings with separate instances.
      this.sessionLoggerServiceProvider = DoubleCheck.provider(SessionLoggerService_Factory.create(logServiceProvider));
      // The ping web service is assigned before PingService and PingScheduler because each wraps
      // the provider created on the line before it.
      this.providesPingEventWebServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesPingEventWebServiceFactory.create(bidServiceModuleParam, providesHttpClientProvider));
      this.providesPingServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesPingServiceFactory.create(bidServiceModuleParam, providesPingEventWebServiceProvider));
      this.providesPingSchedulerProvider = DoubleCheck.provider(BidServiceModule_ProvidesPingSchedulerFactory.create(bidServiceModuleParam, providesPingServiceProvider, providesLastRefreshIpTimestampHolderProvider));
      // LoggingUtils is built from the same mobile log service and BidSuccessLogHolder that the
      // logService() and bidSuccessLogHolder() accessors return.
      this.provideLoggingUtilsProvider = DoubleCheck.provider(LoggingModule_ProvideLoggingUtilsFactory.create(loggingModuleParam, providesLogServiceProvider, providesBidSuccessLogHolderProvider));
      this.providesSendEventServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesSendEventServiceFactory.create(bidServiceModuleParam, providesHttpClientProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final BidServiceModule bidServiceModuleParam,
        final NetworkModule networkModuleParam, final RotatorModule rotatorModuleParam,
        final LoggingModule loggingModuleParam, final Context applicationContextParam,
        final SdkPlugin sdkPluginParam) {
      // Unscoped like defaultLogServiceProvider: a fresh EventServiceParamsProvider per get(),
      // read only by the scoped event-service provider below.
      this.eventServiceParamsProvider = EventServiceParamsProvider_Factory.create(contextProvider, providesDeviceDataServiceProvider, providesAppDataServiceProvider);
      // The event service is the one scoped binding set in initialize2, and the eventService()
      // accessor returns it.
      this.providesEventServiceProvider = DoubleCheck.provider(BidServiceModule_ProvidesEventServiceFactory.create(bidServiceModuleParam, contextProvider, providesSendEventServiceProvider, eventServiceParamsProvider));
    }

    /**
     * Example of the lazy chain: the first call builds the PingScheduler, which requires
     * PingService (and through it PingEventWebService, HttpClient and Json) plus the timestamp
     * holder; a second call returns the cached scheduler without building anything.
     */
    @Override
    public PingScheduler pingScheduler() {
      return providesPingSchedulerProvider.get();
    }

    @Override
    public com.solrivia.mobile.logservice.LogService logService() {
      return providesLogServiceProvider.get();
    }

    @Override
    public BidSuccessLogHolder bidSuccessLogHolder() {
      return providesBidSuccessLogHolderProvider.get();
    }

    @Override
    public LoggingUtils loggingUtils() {
      return provideLoggingUtilsProvider.get();
    }

    /**
     * A new CleanupManager is built on every call, but the three services it receives are the
     * component's single instances, so all managers hold the same log service, holder and
     * scheduler.
     */
    @Override
    public CleanupManager cleanupManager() {
      return new CleanupManager(providesLogServiceProvider.get(), providesBidSuccessLogHolderProvider.get(), providesPingSchedulerProvider.get());
    }

    @Override
    public EventService eventService() {
      return providesEventServiceProvider.get();
    }

    @Override
    public void inject(LoggingUtils loggingUtils) {
    }

    @Override
    public void inject(BannerView bannerView) {
      injectBannerView(bannerView);
    }

    @Override
    public void inject(Initialization initialization) {
      injectInitialization(initialization);
    }

    @Override
    public void inject(BaseInterstitialAd baseInterstitialAd) {
      injectBaseInterstitialAd(baseInterstitialAd);
    }

    @Override
    public void inject(NativeAd nativeAd) {
      injectNativeAd(nativeAd);
    }

    /**
     * Each inject method sets fields on an object created elsewhere; the component never creates
     * the view or ad itself, and repeated injection hands over the same scoped instances.
     */
    private BannerView injectBannerView(BannerView instance) {
      BannerView_MembersInjector.injectResponseCache(instance, providesResponseCacheProvider.get());
      BannerView_MembersInjector.injectBidService(instance, providesBidServiceProvider.get());
      // This is the credentials LogService, the same instance SessionLoggerService is built from
      // on the next line.
      BannerView_MembersInjector.injectLogService(instance, logServiceProvider.get());
      BannerView_MembersInjector.injectSessionLoggerService(instance, sessionLoggerServiceProvider.get());
      return instance;
    }

    /**
     * Interstitial ads also receive DeviceDataService, the same instance that
     * EventServiceParamsProvider reads.
     */
    private BaseInterstitialAd injectBaseInterstitialAd(BaseInterstitialAd instance) {
      BaseInterstitialAd_MembersInjector.injectDeviceDataService(instance, providesDeviceDataServiceProvider.get());
      BaseInterstitialAd_MembersInjector.injectBidService(instance, providesBidServiceProvider.get());
      BaseInterstitialAd_MembersInjector.injectResponseCache(instance, providesResponseCacheProvider.get());
      BaseInterstitialAd_MembersInjector.injectLogService(instance, logServiceProvider.get());
      return instance;
    }

    /**
     * Initialization receives the CredentialsService, whose first get() builds whichever of the
     * mediation web service, HttpClient, Json and config provider do not yet exist.
     */
    private Initialization injectInitialization(Initialization instance) {
      Initialization_MembersInjector.injectCredentialsService(instance, providesCredentialsServiceProvider.get());
      Initialization_MembersInjector.injectLogService(instance, logServiceProvider.get());
      return instance;
    }

    private NativeAd injectNativeAd(NativeAd instance) {
      NativeAd_MembersInjector.injectBidService(instance, providesBidServiceProvider.get());
      NativeAd_MembersInjector.injectResponseCache(instance, providesResponseCacheProvider.get());
      NativeAd_MembersInjector.injectLogService(instance, logServiceProvider.get());
      return instance;
    }
  }
}
