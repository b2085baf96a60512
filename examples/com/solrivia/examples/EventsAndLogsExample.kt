/*
 * Sends two custom events, a batch of SDK logs, a native load and a file-download log through the
 * initialised SDK. After each step it waits until StandInServer has recorded the matching
 * requests, then shuts the SDK down and prints every request. The component from Initialization
 * supplies the logging utilities. Injecting that component into a throwaway NativeAd supplies the
 * SDK log service.
 */
package com.solrivia.examples

import com.solrivia.awaitOnMain
import com.solrivia.credentials.LogService
import com.solrivia.credentials.SdkLog
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.Initialization
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.nativeads.NativeAd
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An app's part: send events, SDK logs and bid logs, then shut the SDK down; prints what the
 * stand-in server received (bodies decompressed).
 */
@RunWith(RobolectricTestRunner::class)
class EventsAndLogsExample {
    @Test
    fun run() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        awaitOnMain { SolriviaMobile.init(app, InitParams()) }
        // !! fails at once if init left no component.
        val component = Initialization.solriviaMobileComponent!!

        SolriviaMobile.sendEvent("level_complete", mapOf("level" to 3, "coins" to 120))
        waitUntil { StandInServer.requests("/events").isNotEmpty() }

        // Waiting for a second /events request shows that an empty name is still sent, and the
        // last body shows how it is encoded.
        SolriviaMobile.sendEvent("", mapOf("level" to 4))
        waitUntil { StandInServer.requests("/events").size == 2 }
        println("empty event name: sent as ${StandInServer.requests("/events").last().body}")

        // The SDK log service is not on the component; the component injects it into ads.
        val sdkLogService = NativeAd(app).also { component.inject(it) }.logService
        // Exactly LIMIT_TO_SEND logs are sent. The wait below then expects both a /sdk/v4/stat and
        // a /sdk/v4/event request.
        repeat(LogService.LIMIT_TO_SEND) {
            sdkLogService.send(SdkLog(error = SdkLog.Error(LogService.ERROR_PROVIDER_NOT_SHOWN), format = "native"))
        }
        waitUntil { StandInServer.requests("/sdk/v4/stat").isNotEmpty() && StandInServer.requests("/sdk/v4/event").isNotEmpty() }

        val ad = awaitOnMain { NativeAd(app).load(LoadParams(placementName = "native_main")) }
        println("native load: ${ad::class.simpleName}")
        component.loggingUtils().sendFileDownloadLog("https://cdn.example/video.mp4", 200, 120)
        // Waits for two /logs requests before onDestroy, so both are in the list printed after
        // shutdown.
        waitUntil { StandInServer.requests("/logs").size == 2 }

        SolriviaMobile.onDestroy()
        StandInServer.requests().forEach { println("server received: $it") }
        StandInServer.stop()
    }
}
