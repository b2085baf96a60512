package com.solrivia.mobile

import com.solrivia.awaitOnMain
import com.solrivia.credentials.SdkLog
import com.solrivia.di.NetworkModule
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolderImpl
import com.solrivia.mobile.nativeads.NativeAd
import com.solrivia.mobile.nativeads.NativeAdSuccess
import com.solrivia.mobile.pingScheduler.PingSchedulerImpl
import com.solrivia.mobile.pingWebService.PingEventWebServiceImpl
import com.solrivia.mobile.pingWebService.pingService.DefaultPingService
import com.solrivia.standin.StandInServer
import com.solrivia.storedSdkLogs
import com.solrivia.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventsAndLogsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        StandInServer.clear()
        // The holder keeps its value for the whole JVM, so this stops a test from starting with
        // credentials another test left behind.
        CredentialsHolder.credentialsResponse = null
        awaitOnMain { SolriviaMobile.init(app, InitParams()) }
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun anEventReachesTheEventsEndpointWithAppAndDeviceParams() {
        SolriviaMobile.sendEvent("level_up", mapOf("level" to 3, "mode" to "daily"))

        waitUntil { StandInServer.requests("/events").isNotEmpty() }
        // single() also checks that exactly one event was posted after the clear.
        val event = JSONObject(StandInServer.requests("/events").single().body)
        assertEquals("level_up", event.getString("event"))
        val params = event.getJSONObject("params")
        // The caller's map is sent as is, with 3 read back as "3" by getString, plus bundle set to
        // the package name and os set to android; joining the four values checks them all in one
        // assertion.
        assertEquals("3 daily ${app.packageName} android", listOf("level", "mode", "bundle", "os").joinToString(" ") { params.getString(it) })
    }

    @Test
    fun aFullSdkLogBatchReachesTheStatAndLegacyEventEndpoints() {
        val logService = sdkLogService()
        (1..5).forEach { logService.send(SdkLog(error = SdkLog.Error(it))) }

        waitUntil { StandInServer.requests("/sdk/v4/stat").isNotEmpty() && StandInServer.requests("/sdk/v4/event").isNotEmpty() }
        val stat = StandInServer.requests("/sdk/v4/stat").single()
        assertEquals("PUT", stat.method)
        // The SDK details travel in the query of a PUT, with adid reading "null" in this
        // environment.
        assertEquals("/sdk/v4/stat?platform=android&version=0.2.3&bundle=${app.packageName}&adid=null", stat.path)
        // codes gathers the codes into a set, so the order of the logs in the batch does not
        // matter.
        assertEquals((1..5).toSet(), codes(stat.body) { it.getJSONObject("error").getInt("code") })
        // The same batch also goes to the legacy endpoint as flat objects, each with error_code
        // and type "sdklog".
        val legacy = JSONArray(StandInServer.requests("/sdk/v4/event").single().body)
        assertEquals((1..5).toSet(), codes(legacy.toString()) { it.getInt("error_code") })
        assertEquals("sdklog", legacy.getJSONObject(0).getString("type"))
        // Once both uploads succeed, no row is left in the database.
        assertEquals(0, storedSdkLogs(app).size)
    }

    @Test
    fun aFailedSdkLogBatchIsStoredAndSentWithTheNextBatch() {
        val logService = sdkLogService()
        // With the server down, every upload from here on fails.
        StandInServer.stop()
        // One at a time, so that only the fifth log's resend takes the batch.
        (1..5).forEach {
            logService.send(SdkLog(error = SdkLog.Error(it)))
            // The test waits until log number it is stored, except for the fifth: that send takes
            // the whole batch out of the database, so the count may not read 5 at that moment.
            waitUntil { storedSdkLogs(app).size == it || it == 5 }
            Thread.sleep(100)
        }
        // The batch was taken from the database, failed and was saved back under new ids.
        waitUntil { storedSdkLogs(app).keys.let { it.size == 5 && it.min() > 5 } }

        StandInServer.start()
        // The sixth log starts the resend. The stat body holds only codes 1 to 5, and the sixth
        // log stays stored on its own.
        logService.send(SdkLog(error = SdkLog.Error(6)))

        waitUntil { StandInServer.requests("/sdk/v4/stat").isNotEmpty() }
        assertEquals((1..5).toSet(), codes(StandInServer.requests("/sdk/v4/stat").single().body) { it.getJSONObject("error").getInt("code") })
        assertEquals(listOf(6), storedSdkLogs(app).values.map { JSONObject(it).getJSONObject("error").getInt("code") })
    }

    @Test
    fun bidRequestsAndLoggingUtilsCallsAreReportedAsBidLogs() {
        // A placement with no bid still gives a request log, with nobid_count 1.
        awaitOnMain { NativeAd(app).load(LoadParams(placementName = "native_nobid")) }
        val ad = awaitOnMain { NativeAd(app).load(LoadParams(placementName = "native_logs")) }
        Initialization.solriviaMobileComponent!!.loggingUtils().sendVideoLoadLog("https://cdn.example/v.mp4", 200, 42)

        // Three posts are expected: the two request logs and the video log from the loggingUtils
        // call.
        waitUntil { StandInServer.requests("/logs").size == 3 }
        // Each post is a JSON array whose first object is keyed by type plus tagid, for example
        // "request" and "native_nobid" give "requestnative_nobid".
        val logs = StandInServer.requests("/logs").map { JSONArray(it.body).getJSONObject(0) }.associateBy { it.getString("type") + it.getString("tagid") }
        assertEquals(1, logs.getValue("requestnative_nobid").getInt("nobid_count"))
        // The last bid request is the native_logs one, so its id must be the log's request_id.
        val bidId = JSONObject(StandInServer.requests("/bid").last().body).getString("id")
        val request = logs.getValue("requestnative_logs")
        assertEquals("NATIVE 0 $bidId https://ortb.exchange.example/bid", listOf("format", "nobid_count", "request_id", "url").joinToString(" ") { request.getString(it) })
        // The video log takes its tag, ids and price from the bid the holder kept.
        val video = logs.getValue("video_loadnative_logs")
        assertEquals("NATIVE $bidId 200 42 https://cdn.example/v.mp4", listOf("format", "request_id", "status", "duration", "url").joinToString(" ") { video.getString(it) })
        // A delta of 0.0 means the logged price must equal the loaded ad's price exactly.
        assertEquals((ad as NativeAdSuccess).responseData.price!!, video.getDouble("price"), 0.0)
    }

    @Test
    fun thePingRunsOnItsScheduleHandsOnTheIpAndStopsOnClear() {
        val timestamps = LastRefreshIpTimestampHolderImpl()
        // The HTTP client is built through NetworkModule outside the component, so this scheduler
        // runs apart from the one init started.
        val http = NetworkModule().let { it.providesHttpClient(it.providesJson()) }
        val scheduler = PingSchedulerImpl(DefaultPingService(PingEventWebServiceImpl(http)), timestamps, intervalMillis = 100)
        val ips = mutableListOf<String>()
        StandInServer.clear()

        scheduler.start { ips += it }
        // At a 100 ms interval, three pings arrive quickly.
        waitUntil { ips.size >= 3 }
        scheduler.clear()
        val pings = StandInServer.requests("/sdk/v4/ping").size
        Thread.sleep(500)

        // The count is taken after clear() and again 500 ms later, about five intervals on; any
        // ping still scheduled would raise it.
        assertEquals(pings, StandInServer.requests("/sdk/v4/ping").size)
        assertEquals(setOf("127.0.0.1"), ips.toSet())
        assertNotNull(timestamps.currentTimeMillis)
    }

    /**
     * inject fills the new NativeAd's fields from the SDK component, which is how the test reaches
     * its log service.
     */
    private fun sdkLogService() = NativeAd(app).also { Initialization.solriviaMobileComponent!!.inject(it) }.logService

    /**
     * Maps each object of a JSON array through code and returns the results as a set.
     */
    private fun codes(body: String, code: (JSONObject) -> Int) =
        JSONArray(body).let { a -> (0 until a.length()).map { code(a.getJSONObject(it)) }.toSet() }
}
