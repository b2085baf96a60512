/*
 * Loads a native ad through the SDK under Robolectric and prints its price and assets. It places a
 * Button in a FrameLayout as the ad's call-to-action, registers the container and waits for the
 * impression callback before clicking. The click is checked twice: by the URI of the activity it
 * starts and by a /track/click request at StandInServer. A second load uses placement
 * native_ecpm_9 and prints its result and the tag id of every bid request sent.
 */
package com.solrivia.examples

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.solrivia.awaitOnMain
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.nativeads.NativeAd
import com.solrivia.mobile.nativeads.NativeAdSuccess
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An app's part: start the SDK, load a native ad, show it in an Activity, let it be seen and click
 * it; then a load whose placement floor is above any bid.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdExample {
    @Test
    fun run() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        awaitOnMain { SolriviaMobile.init(activity.application, InitParams()) }

        val result = awaitOnMain { NativeAd(activity).load(LoadParams(placementName = "native_main")) }
        // The cast throws ClassCastException if the load returned anything else. After it, result
        // is smart-cast, so nativeAdItem can be read below.
        println("load: ${result::class.simpleName}, price: ${(result as NativeAdSuccess).responseData.price}")
        // single() throws unless exactly one /bid request has been recorded so far.
        println("exchange received: ${StandInServer.requests("/bid").single()}")
        val ad = result.nativeAdItem
        println("title: ${ad.title}\ndescription: ${ad.description}\nicon: ${ad.iconUrl}\nimage: ${ad.imageUrl}")
        println("call to action: ${ad.callToAction}\nsponsored by: ${ad.sponsoredBy}")

        // The app's layout: a container holding the ad's button, on screen.
        val container = FrameLayout(activity)
        val button = Button(activity).apply { text = ad.callToAction }
        // A fixed 300 by 120 pixel size gives the button non-zero bounds once laid out.
        container.addView(button, 300, 120)
        activity.setContentView(container)
        // Runs the pending main-thread work, including layout, before registerView sees the views.
        shadowOf(Looper.getMainLooper()).idle()

        var impression = false
        // The callbacks are set before registerView, which starts the impression tracking that
        // waitUntil relies on.
        ad.onAdImpression = { impression = true; println("callback: onAdImpression") }
        ad.onAdClicked = { println("callback: onAdClicked") }
        ad.onAdExpired = { println("callback: onAdExpired") }
        println("registerView: ${ad.registerView(container, listOf<View>(button))}")
        waitUntil { impression }
        button.performClick()
        // nextStartedActivity takes the next started intent off Robolectric's queue, and
        // dataString is its URI.
        println("opened: ${shadowOf(activity).nextStartedActivity.dataString}")
        waitUntil { StandInServer.requests("/track/click").isNotEmpty() }
        StandInServer.requests("/track").forEach { println("server received: $it") }
        ad.destroy()

        val tooLow = awaitOnMain { NativeAd(activity).load(LoadParams(placementName = "native_ecpm_9")) }
        println("load with placement floor 9: $tooLow")
        // Keeps each body's text between "tagid": and the next comma, so
        // {"tagid":"native_main",...} prints as "native_main" with its quotes.
        println("exchange received tag ids: ${StandInServer.requests("/bid").map { it.body.substringAfter("\"tagid\":").substringBefore(',') }}")
        StandInServer.stop()
    }
}
