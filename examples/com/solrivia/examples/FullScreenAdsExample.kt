/*
 * Loads, shows and closes an InterstitialAd and a RewardedAd in a Robolectric activity against
 * StandInServer. Each is closed through the button found in the latest dialog's view tree. First,
 * a show() on a never-loaded ad prints its onFailed callback. The local helper wires the four
 * callbacks, blocks until load reports, shows, clicks the close button and drains the main looper.
 * At the end it waits for two /win requests and prints all requests, with each bid's first
 * impression.
 */
package com.solrivia.examples

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.solrivia.awaitOnMain
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.interstitialads.BaseInterstitialAd
import com.solrivia.mobile.interstitialads.InterstitialAd
import com.solrivia.mobile.interstitialads.InterstitialLoadResult
import com.solrivia.mobile.rewardedads.RewardedAd
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * An app's part: load and show an interstitial and a rewarded ad, close each with the dialog's
 * close button; print the callbacks and what the stand-in server received. Also one show()
 * before any load.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdsExample {
    @Test
    fun run() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        awaitOnMain { SolriviaMobile.init(activity, InitParams()) }
        StandInServer.clear()

        val unloaded = InterstitialAd(activity)
        unloaded.onFailed = { println("show before load -> onFailed: $it") }
        unloaded.show()

        fun loadShowClose(name: String, ad: BaseInterstitialAd, placement: String) {
            ad.onDisplayed = { println("$name onDisplayed") }
            ad.onClicked = { println("$name onClicked") }
            ad.onClosed = { println("$name onClosed") }
            ad.onFailed = { println("$name onFailed: $it") }
            var result: InterstitialLoadResult? = null
            ad.load(LoadParams(placementName = placement)) { result = it }
            waitUntil { result != null }
            println("$name load: $result")
            ad.show()
            // The dialog opened by show() is the latest one. Its decor view is searched
            // depth-first for the first Button.
            closeButton(ShadowDialog.getLatestDialog().window!!.decorView).performClick()
            // idle() runs the tasks posted to the main looper, so the close callbacks print before
            // the next ad starts.
            shadowOf(Looper.getMainLooper()).idle()
        }
        loadShowClose("interstitial", InterstitialAd(activity), "interstitial_main")
        // onRewarded is set here because loadShowClose sets only the other four callbacks.
        val rewarded = RewardedAd(activity).apply { onRewarded = { println("rewarded onRewarded") } }
        loadShowClose("rewarded", rewarded, "rewarded_main")

        waitUntil { StandInServer.requests("/win").size == 2 }
        StandInServer.requests().forEach { r ->
            val imp = if (r.path == "/bid") " imp: " + JSONObject(r.body).getJSONArray("imp").getJSONObject(0) else ""
            println("server received: ${r.method} ${r.host}${r.path}$imp")
        }
        StandInServer.stop()
    }

    /**
     * Returns the view itself if it is a Button, else the first child subtree that yields one. A
     * subtree without a Button throws, and runCatching turns that into null. If no child yields a
     * Button, including a ViewGroup with no children, firstNotNullOf throws
     * NoSuchElementException. Button is tested first because it is not a ViewGroup.
     */
    private fun closeButton(view: View): Button = when (view) {
        is Button -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { closeButton(view.getChildAt(it)) }.getOrNull() }
        else -> error("no button")
    }
}
