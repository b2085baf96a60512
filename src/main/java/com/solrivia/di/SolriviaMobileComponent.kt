/*
 * Root Dagger graph for the SDK, combining the bid service, network, credentials and logging
 * modules into a single singleton scope. Callers build it through Factory with a Context and
 * plugin. They then either pull shared services from the accessors or pass existing objects to an
 * inject method to fill their fields.
 */
package com.solrivia.di

import android.content.Context
import com.solrivia.bidservice.di.BidServiceModule
import com.solrivia.credentials.SdkPlugin
import com.solrivia.credentials.di.RotatorModule
import com.solrivia.mobile.Initialization
import com.solrivia.mobile.bannerads.BannerView
import com.solrivia.mobile.eventService.eventService.EventService
import com.solrivia.mobile.interstitialads.BaseInterstitialAd
import com.solrivia.mobile.logservice.LogService
import com.solrivia.mobile.logservice.LoggingUtils
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder
import com.solrivia.mobile.nativeads.NativeAd
import com.solrivia.mobile.pingScheduler.PingScheduler
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        BidServiceModule::class,
        NetworkModule::class,
        RotatorModule::class,
        LoggingModule::class
    ]
)
interface SolriviaMobileComponent {
    // Exposed dependencies
    fun loggingUtils(): LoggingUtils
    fun logService(): LogService
    fun bidSuccessLogHolder(): BidSuccessLogHolder
    fun pingScheduler(): PingScheduler
    fun cleanupManager(): CleanupManager
    fun eventService(): EventService
    // Inject methods
    fun inject(initialization: Initialization)
    fun inject(nativeAd: NativeAd)
    fun inject(bannerView: BannerView)
    fun inject(interstitialAd: BaseInterstitialAd)
    fun inject(loggingUtils: LoggingUtils)

    @Component.Factory
    interface Factory {
        // Kotlin callers may omit plugin and get SdkPlugin.ANDROID; each created component holds
        // its own set of singletons.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance plugin: SdkPlugin = SdkPlugin.ANDROID
        ): SolriviaMobileComponent
    }
}
