/*
 * Drives a BannerView inside a Robolectric activity against StandInServer. After SDK init the
 * request log is cleared. Two loads then run one after the other on the same view. Each load
 * blocks until its callback delivers a result, then prints that result with the view's child
 * count. After destroy it waits for a /win request and prints every recorded request, adding the
 * first impression object of each /bid body.
 */
package com.solrivia.examples

import android.app.Activity
import com.solrivia.awaitOnMain
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.bannerads.BannerLoadResult
import com.solrivia.mobile.bannerads.BannerSize
import com.solrivia.mobile.bannerads.BannerView
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An app's part: an activity holding a BannerView loads a 320x50 banner, then one for a tag that
 * gets no bid; prints the results, the callbacks and what the stand-in server received.
 */
@RunWith(RobolectricTestRunner::class)
class BannerExample {
    @Test
    fun run() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        awaitOnMain { SolriviaMobile.init(activity, InitParams()) }
        // Clearing here drops the requests recorded during init, so the printout lists only what
        // the banner loads caused.
        StandInServer.clear()

        val banner = BannerView(activity)
        activity.setContentView(banner)
        banner.onDisplayed = { println("onDisplayed") }
        banner.onClicked = { println("onClicked") }
        banner.onClosed = { println("onClosed") }
        banner.onFailed = { println("onFailed: $it") }

        fun load(placement: String) {
            var result: BannerLoadResult? = null
            banner.load(BannerSize(320, 50), LoadParams(placementName = placement)) { result = it }
            // load reports through its callback, so this blocks until result is set and the second
            // load never starts while the first is running.
            waitUntil { result != null }
            println("load $placement: $result, banner children: ${banner.childCount}")
        }
        load("banner_main")
        load("banner_nobid")
        banner.destroy()

        // Printing waits until at least one /win request is recorded, so it appears in the list.
        waitUntil { StandInServer.requests("/win").isNotEmpty() }
        StandInServer.requests().forEach { r ->
            val imp = if (r.path == "/bid") " imp: " + JSONObject(r.body).getJSONArray("imp").getJSONObject(0) else ""
            println("server received: ${r.method} ${r.host}${r.path}$imp")
        }
        StandInServer.stop()
    }
}
