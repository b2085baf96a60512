package com.solrivia.mobile.bannerads

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.solrivia.awaitOnMain
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.standin.StandInServer
import com.solrivia.storedSdkLogs
import com.solrivia.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in and the SDK; returns a started activity. */
internal fun startSdk(): Activity {
    StandInServer.start()
    CredentialsHolder.credentialsResponse = null
    // setup() takes the activity through create, start and resume before init gets it.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    awaitOnMain { SolriviaMobile.init(activity, InitParams()) }
    // Clearing after init removes init's requests, so request indexes count only the test's own
    // traffic.
    StandInServer.clear()
    return activity
}

/** The imp of the index-th bid request the stand-in received. */
internal fun bidImp(index: Int): JSONObject =
    JSONObject(StandInServer.requests("/bid")[index].body).getJSONArray("imp").getJSONObject(0)

/** Whether an SDK log with this code is queued in SQLite or was uploaded. */
internal fun logged(activity: Activity, code: Int): Boolean =
    (storedSdkLogs(activity).values + StandInServer.requests("/sdk/v4/stat").map { it.body }).any { it.contains("\"code\":$code") }

/**
 * Yields the view and then its descendants depth first, lazily, for example a dialog's decor view
 * down to its Button.
 */
internal fun View.tree(): Sequence<View> =
    sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

/** Follows the creative's link as a tap would; returns its URL. */
internal fun clickCreative(webView: WebView): String {
    // Takes the first href from the HTML last given to loadDataWithBaseURL; the !! fails if there
    // is none.
    val url = Regex("href=\"([^\"]+)").find(shadowOf(webView).lastLoadDataWithBaseURL.data)!!.groupValues[1]
    // The request reports a main-frame GET with a gesture, like the one a real tap produces.
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
    return url
}

@RunWith(RobolectricTestRunner::class)
class BannerViewTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = startSdk()
    }

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * Loads a 320x50 banner and blocks until the callback has set a result.
     */
    private fun load(banner: BannerView, placement: String): BannerLoadResult? {
        var result: BannerLoadResult? = null
        banner.load(BannerSize(320, 50), LoadParams(placementName = placement)) { result = it }
        waitUntil { result != null }
        return result
    }

    @Test
    fun aLoadedBannerIsShownTrackedClickedAndTimed() {
        val banner = BannerView(activity)
        activity.setContentView(banner)
        // Robolectric leaves the window invisible until told the app is visible.
        activity.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        // Idling a second lets the window's visibility and layout settle before the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val events = mutableListOf<String>()
        banner.onDisplayed = { events += "displayed" }
        banner.onClicked = { events += "clicked" }
        banner.onClosed = { events += "closed" }

        assertEquals(BannerLoadSuccess(ResponseData(price = 1.5)), load(banner, "banner_main"))

        val imp = bidImp(0)
        val publisher = JSONObject(StandInServer.requests("/bid")[0].body).getJSONObject("app").getJSONObject("publisher")
        assertEquals("pub-${activity.packageName}", publisher.getString("id"))
        assertEquals("banner_main", imp.getString("tagid"))
        // The banner object holds the asked size both directly and as its only format entry.
        assertEquals("{\"w\":320,\"h\":50,\"format\":[{\"w\":320,\"h\":50}]}", imp.getJSONObject("banner").toString())
        // The win notice carries the cleared price at the end of its URL.
        waitUntil { StandInServer.requests("/win").any { it.path.endsWith("&price=1.5") } }
        val url = clickCreative(banner.getChildAt(0) as WebView)
        // Following the link starts an activity for that same URL.
        assertEquals(url, shadowOf(activity.application).nextStartedActivity.dataString)

        // Hidden for over 30 s, then shown again: the session's time is logged.
        val session = banner.sessionLoggerService
        // pauseTime is private, so it is reached by reflection.
        val pauseTime = session.javaClass.getDeclaredField("pauseTime").apply { isAccessible = true }
        banner.visibility = View.GONE
        // After GONE records the pause, moving it back 31 s makes the pause look longer than 30 s
        // when the banner is shown again.
        pauseTime.setLong(session, pauseTime.getLong(session) - 31_000)
        banner.visibility = View.VISIBLE
        waitUntil { logged(activity, 73628) && logged(activity, 92785) }

        banner.destroy()
        assertNotEquals(-1L, pauseTime.getLong(session))
        // destroy removes the WebView and fires onClosed after displayed and clicked.
        assertEquals(0, banner.childCount)
        assertEquals(listOf("displayed", "clicked", "closed"), events)
    }

    @Test
    fun noBidOrAPriceUnderTheFloorFailsWithTheBannerLog() {
        val banner = BannerView(activity)
        assertEquals(BannerLoadSuccess(ResponseData(price = 1.5)), load(banner, "banner_main"))
        // The shown bid left the cache, so each load asks the exchange.
        assertEquals(BannerLoadFailure("No fill"), load(banner, "banner_nobid"))
        assertEquals(BannerLoadFailure("no fill"), load(banner, "banner_ecpm_9"))
        // One bid request per load, including the load that fails on the floor.
        assertEquals(3, StandInServer.requests("/bid").size)
        waitUntil { logged(activity, 92786) }
    }
}
