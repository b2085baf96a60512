/*
 * Dagger module that builds the bid, event and ping services as one instance each per component,
 * so every consumer of a type gets the same object. The bid path chains a BidWebService into
 * BidServiceImpl, together with app data, device data, a response cache and a success-log holder.
 * The ping path chains PingEventWebService into DefaultPingService and then into
 * PingSchedulerImpl. One HttpClient, taken as a dependency rather than built here, serves the bid,
 * send-event and ping web services. A single LastRefreshIpTimestampHolder is shared by the device
 * data service and the ping scheduler.
 */
package com.solrivia.bidservice.di

import android.content.Context
import com.solrivia.bidservice.AndroidAppDataService
import com.solrivia.bidservice.AndroidDeviceDataService
import com.solrivia.bidservice.AppDataService
import com.solrivia.bidservice.BidService
import com.solrivia.bidservice.BidServiceImpl
import com.solrivia.bidservice.DefaultResponseCache
import com.solrivia.bidservice.DeviceDataService
import com.solrivia.bidservice.ResponseCache
import com.solrivia.bidservice.openrtb.BidWebService
import com.solrivia.bidservice.openrtb.BidWebServiceImpl
import com.solrivia.mobile.eventService.EventServiceParamsProvider
import com.solrivia.mobile.eventService.eventService.DefaultEventService
import com.solrivia.mobile.eventService.eventService.EventService
import com.solrivia.mobile.eventService.sendEventService.SendEventService
import com.solrivia.mobile.eventService.sendEventService.SendEventServiceImpl
import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder
import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolderImpl
import com.solrivia.mobile.logservice.LogService
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder
import com.solrivia.mobile.pingScheduler.PingScheduler
import com.solrivia.mobile.pingScheduler.PingSchedulerImpl
import com.solrivia.mobile.pingWebService.PingEventWebService
import com.solrivia.mobile.pingWebService.PingEventWebServiceImpl
import com.solrivia.mobile.pingWebService.pingService.DefaultPingService
import com.solrivia.mobile.pingWebService.pingService.PingService
import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import javax.inject.Singleton

@Module
class BidServiceModule {

    /**
     * Assembles BidServiceImpl from the web service, data services and cache provided below, plus
     * the injected BidSuccessLogHolder.
     */
    @Provides
    @Singleton
    fun providesBidService(
        bidWebService: BidWebService,
        appDataService: AppDataService,
        deviceDataService: DeviceDataService,
        responseCache: ResponseCache,
        bidSuccessLogHolder: BidSuccessLogHolder
    ): BidService {
        return BidServiceImpl(
            bidWebService,
            appDataService,
            deviceDataService,
            responseCache,
            bidSuccessLogHolder
        )
    }


    /**
     * Every bid request of the component goes to DEFAULT_BID_URL, so changing the url here
     * redirects them all. Bid traffic is logged through the injected LogService.
     */
    @Provides
    @Singleton
    fun providesBidWebService(
        httpClient: HttpClient,
        logService: LogService
    ): BidWebService {
        return BidWebServiceImpl(
            url = BidWebServiceImpl.DEFAULT_BID_URL,
            httpClient = httpClient,
            logService = logService
        )
    }

    /**
     * A single cache per component means any cached responses are shared by every user of
     * BidService.
     */
    @Provides
    @Singleton
    fun providesResponseCache(
    ): ResponseCache {
        return DefaultResponseCache()
    }


    /**
     * Context comes from the graph; which Context is supplied (application or other) decides the
     * lifetime this singleton holds on to.
     */
    @Provides
    @Singleton
    fun providesAppDataService(
        context: Context
    ): AppDataService {
        return AndroidAppDataService(
            context = context
        )
    }

    /**
     * Receives the same holder instance as providesPingScheduler, so timestamps written by one
     * side are seen by the other.
     */
    @Provides
    @Singleton
    fun providesDeviceDataService(
        context: Context,
        lastRefreshIpTimestampHolder: LastRefreshIpTimestampHolder
    ): DeviceDataService {
        return AndroidDeviceDataService(context, lastRefreshIpTimestampHolder)
    }

    /**
     * Events travel through the SendEventService below, which uses the shared HttpClient.
     */
    @Provides
    @Singleton
    fun providesEventService(
        context: Context,
        sendEventService: SendEventService,
        paramsProvider: EventServiceParamsProvider
    ): EventService {
        return DefaultEventService(
            context = context,
            sendEventService = sendEventService,
            eventServiceParamsProvider = paramsProvider
        )
    }

    @Provides
    @Singleton
    fun providesSendEventService(
        httpClient: HttpClient
    ): SendEventService {
        return SendEventServiceImpl(
            httpClient
        )
    }

    /**
     * Last link of the ping chain: PingEventWebService feeds DefaultPingService, which feeds this
     * scheduler.
     */
    @Provides
    @Singleton
    fun providesPingScheduler(
        pingService: PingService,
        lastRefreshIpTimestampHolder: LastRefreshIpTimestampHolder
    ): PingScheduler {
        return PingSchedulerImpl(
            pingService,
            lastRefreshIpTimestampHolder,
        )
    }

    @Provides
    @Singleton
    fun providesPingService(
        pingEventWebService: PingEventWebService
    ): PingService {
        return DefaultPingService(pingEventWebService)
    }

    @Provides
    @Singleton
    fun providesPingEventWebService(
        httpClient: HttpClient
    ): PingEventWebService {
        return PingEventWebServiceImpl(httpClient)
    }

    /**
     * Created once and injected into both AndroidDeviceDataService and PingSchedulerImpl.
     */
    @Provides
    @Singleton
    fun providesLastRefreshIpTimestampHolder(): LastRefreshIpTimestampHolder {
        return LastRefreshIpTimestampHolderImpl()
    }

}
