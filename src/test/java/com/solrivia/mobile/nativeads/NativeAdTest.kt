package com.solrivia.mobile.nativeads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.solrivia.awaitOnMain
import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.BidParams
import com.solrivia.bidservice.openrtb.BidSuccess
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.Initialization
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.UserIdProvider
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.standin.StandInServer
import com.solrivia.storedSdkLogs
import com.solrivia.waitUntil
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the shadow of the main looper again.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        StandInServer.start()
        CredentialsHolder.credentialsResponse = null
        awaitOnMain { SolriviaMobile.init(app, InitParams()) }
        awaitOnMain { SolriviaMobile.awaitInit() }
        // The response cache is kept per format for the whole JVM: each test starts without one.
        NativeAd(app).also { Initialization.solriviaMobileComponent!!.inject(it) }
            .responseCache.remove(listOf(AdFormat.NATIVE))
        StandInServer.clear()
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun loadsAnAdThenCountsItsImpressionAndClick() {
        var result: NativeAdResult<View>? = null
        val privacy = LoadParams.PrivacyParams(coppaEnabled = true, subjectToGdpr = true, subjectToCoppa = false)
        // The positional arguments show up in the body as bidfloor 0.7, test 1 and ext/creative_id
        // 5.
        NativeAd(app).load(LoadParams(0.7, "native_main", true, 5, privacyParams = privacy)) { result = it }
        waitUntil { result != null }

        val body = JSONObject(StandInServer.requests("/bid").single().body)
        // Each value is compared with equals after at() walks the path, so the expected types must
        // match what JSONObject holds, such as 0.7 as a Double and 1 as an Int.
        mapOf(
            "imp/0/tagid" to "native_main", "imp/0/bidfloor" to 0.7, "imp/0/instl" to 0, "imp/0/rwdd" to 0,
            "imp/0/native/ver" to "1.2", "app/bundle" to app.packageName, "app/publisher/id" to "pub-${app.packageName}",
            "device/os" to "android", "device/geo/country" to "USA", "regs/coppa" to 1, "regs/ext/gdpr" to 1,
            "regs/ext/coppa" to 0, "user/id" to UserIdProvider.getUserId(app), "source/tid" to body["id"], "test" to 1,
            "ext/plugin" to "android", "ext/creative_id" to 5
        ).forEach { (path, value) -> assertEquals(path, value, body.at(path)) }
        // The IP and refresh timestamp are different on every run, so only their types are
        // checked.
        assertTrue(body.at("device/ip") is String && body.at("device/ext/ip_refresh_ts") is Long)

        val success = result as NativeAdSuccess
        // This placement's bid is 1.2, and that price is passed on to the tracking URLs below.
        assertEquals(1.2, success.responseData.price!!, 0.0)
        val item = success.nativeAdItem
        assertEquals("Description for tag native_main", item.description)
        assertEquals(listOf("Install", "Stand-in sponsor"), listOf(item.callToAction, item.sponsoredBy))
        assertTrue(item.title!!.startsWith("Stand-in native") && item.imageUrl!!.endsWith("/img/main.png"))

        val events = mutableListOf<String>()
        item.onAdImpression = { events += "impression" }
        item.onAdClicked = { events += "click" }
        val root = screen()
        val button = Button(root.context).also { root.addView(it, 200, 100) }
        // registerView returns true for an item that is live.
        assertTrue(item.registerView(root, listOf(button)))
        // The impression comes without any waiting by the test because the root fills the
        // activity's window.
        waitUntil { events == listOf("impression") }
        assertTrue(StandInServer.requests("/track/imp").single().path.endsWith("&price=1.2"))

        button.performClick()
        val opened = shadowOf(root.context as Activity).nextStartedActivity.dataString
        assertTrue("$opened", opened!!.startsWith("https://ortb.exchange.example/landing?bid="))
        waitUntil { StandInServer.requests("/track/click").isNotEmpty() }
        assertTrue(StandInServer.requests("/track/click").single().path.endsWith("&price=1.2"))
        assertEquals(listOf("impression", "click"), events)
    }

    @Test
    fun noBidAndAFloorAboveThePriceFailWithAnSdkLog() {
        assertEquals(NativeAdFailure<View>("No fill"), load("native_nobid"))
        waitUntil { storedSdkLogs(app).values.any { it.contains("\"code\":72414") && it.contains("\"format\":\"native\"") } }

        // The stand-in bids 1.5; the placement's floor 9 including the fee of 0.1 is 10.
        assertEquals(NativeAdFailure<View>("no fill"), load("native_ecpm_9"))
        // One bid request for each load, so the floor failure also asked the exchange.
        assertEquals(2, StandInServer.requests("/bid").size)
    }

    @Test
    fun noImpressionUntilHalfTheContainerIsShownForASecond() {
        val item = (load("native_view") as NativeAdSuccess).nativeAdItem
        var impressions = 0
        item.onAdImpression = { impressions++ }
        val root = screen()
        val container = FrameLayout(app)
        // 400 high, 300 below the top of a 414 high window: under a third is on screen.
        val below = FrameLayout.LayoutParams(200, 400).apply { topMargin = 300 }
        assertTrue(item.registerView(container, listOf(container)))

        // The steps run in order: not attached, then attached but invisible, then visible but
        // mostly below the window. Each idles 1.3 s, longer than a second, and none may count an
        // impression.
        for (step in listOf({ }, { root.addView(container.apply { visibility = View.INVISIBLE }, below) },
                { container.visibility = View.VISIBLE })) {
            step()
            idleFor(1_300)
            assertEquals(0, impressions)
        }
        // With topMargin 100, 314 of 400 pixels are on screen, over half, so the impression
        // follows.
        container.layoutParams = below.apply { topMargin = 100 }
        waitUntil { impressions == 1 }
        assertEquals(1, StandInServer.requests("/track/imp").size)
    }

    @Test
    fun destroyStopsTracking() {
        val item = (load("native_destroyed") as NativeAdSuccess).nativeAdItem
        val root = screen()
        assertTrue(item.registerView(root, listOf(root)))
        item.destroy()
        // 1.5 s of idling is longer than the one-second rule, so any tracking still running would
        // have fired.
        idleFor(1_500)
        assertEquals(0, StandInServer.requests("/track/imp").size)
    }

    @Test
    fun aResponseIsCachedUntilItsExpiryWhichTheAdIsToldOf() {
        val item = (load("native_exp_1") as NativeAdSuccess).nativeAdItem
        var expired = 0
        item.onAdExpired = { expired++ }
        // The second load returns the same item from the cache without a new bid request.
        assertEquals(item, (load("native_exp_1") as NativeAdSuccess).nativeAdItem)
        assertEquals(1, StandInServer.requests("/bid").size)

        // These calls move the looper's clock, placing the expiry between 900 and 1100 ms.
        looper.idleFor(Duration.ofMillis(900))
        assertEquals(0, expired)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, expired)
        // Once expired, the item refuses to register views.
        assertFalse(item.registerView(View(app), listOf(View(app))))
        load("native_exp_1")
        // The expired response is no longer served, so this load asks again.
        assertEquals(2, StandInServer.requests("/bid").size)
    }

    @Test
    fun aBidForNoFormatSucceedsAndItsHtmlAdmMapsToNoNativeAd() {
        val bidService = NativeAd(app).also { Initialization.solriviaMobileComponent!!.inject(it) }.bidService
        val result = awaitOnMain { bidService.getBid(BidParams(adFormats = emptyList()), useCache = true) }
        assertTrue("$result", result is BidSuccess)
        assertNull(NativeAdData.build((result as BidSuccess).bidResponse))
    }

    private fun load(placement: String) = awaitOnMain { NativeAd(app).load(LoadParams(placementName = placement)) }

    /**
     * Runs the looper's pending tasks over and over for ms of real time, while looper.idleFor
     * moves the looper's own clock instead.
     */
    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) looper.idle()
    }

    private fun screen(): FrameLayout {
        // Each call makes a fresh started activity, so views from earlier calls are not in its
        // window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return FrameLayout(activity).also { activity.setContentView(it); looper.idle() }
    }

    /**
     * Walks a slash path: a numeric key indexes an array, any other key reads an object, and a
     * step that misses gives null, as in "imp/0/tagid".
     */
    private fun JSONObject.at(path: String): Any? = path.split("/")
        .fold<String, Any?>(this) { node, key -> if (node is JSONArray) node.opt(key.toInt()) else (node as? JSONObject)?.opt(key) }
}
