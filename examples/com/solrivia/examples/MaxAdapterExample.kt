/*
 * Plays the mediation side against SolriviaMediationAdapter under Robolectric. It initialises the
 * adapter, then loads and shows a banner, an interstitial, a rewarded and a native ad in turn,
 * plus one load for a tag that gets no bid. One MaxListener receives every callback. Its names()
 * and arg() let each step wait for, and read back, the previous step's callback. After onDestroy
 * one more rewarded show is tried. Then it prints each /bid request's tag id, rewarded flag,
 * banner object and regs, and each /win and /track request.
 */
package com.solrivia.examples

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxReward
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.sdk.AppLovinSdk
import com.solrivia.ads.adapter.applovin.MaxListener
import com.solrivia.ads.adapter.applovin.MaxParameters
import com.solrivia.ads.adapter.applovin.SolriviaMediationAdapter
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * MAX's part: create the adapter, initialise it, load and show each ad kind, print every listener
 * call MAX receives and what the stand-in server received.
 */
@RunWith(RobolectricTestRunner::class)
class MaxAdapterExample {
    @Test
    fun run() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = SolriviaMediationAdapter(AppLovinSdk(activity))
        // Prints each call with a short form of its argument: reward amount and label, the native
        // ad's assets, nothing for null, or the first 60 characters of anything else.
        val listener = MaxListener { name, arg ->
            println("MAX received $name(" + when (arg) {
                is MaxReward -> "amount=${arg.amount}, label='${arg.label}'"
                is MaxNativeAd -> "${arg.title} | ${arg.body} | ${arg.callToAction} | ${arg.advertiser} | ${arg.icon?.uri}"
                null -> ""
                else -> arg.toString().take(60)
            } + ")")
        }
        // Blocks until a call of that name appears in listener.names().
        fun await(name: String) = waitUntil { name in listener.names() }

        adapter.initialize(MaxParameters(null), activity) { status, message -> println("initialize: $status '$message'") }
        println("adapter ${adapter.adapterVersion}, SDK ${adapter.sdkVersion}")

        // Banner: MAX puts the loaded view in its layout.
        val privacy = MaxParameters("max_banner", doNotSell = false, consent = true, ageRestricted = false)
        // Only this load passes privacy flags, so the regs printed for its bid request can be
        // compared with the other loads'.
        adapter.loadAdViewAd(privacy, MaxAdFormat.BANNER, activity, listener.adView)
        await("onAdViewAdLoaded")
        // The loaded banner view arrives as the callback argument. Making it the content view puts
        // it on screen.
        activity.setContentView(listener.arg("onAdViewAdLoaded") as android.view.View)

        val interstitial = MaxParameters("max_interstitial")
        adapter.loadInterstitialAd(interstitial, activity, listener.interstitial)
        await("onInterstitialAdLoaded")
        adapter.showInterstitialAd(interstitial, activity, listener.interstitial)
        // Dismissing the dialog opened by the show closes the ad, and the next line waits for the
        // hidden callback.
        ShadowDialog.getLatestDialog().dismiss()
        await("onInterstitialAdHidden")

        val rewarded = MaxParameters("max_rewarded")
        adapter.loadRewardedAd(rewarded, activity, listener.rewarded)
        await("onRewardedAdLoaded")
        adapter.showRewardedAd(rewarded, activity, listener.rewarded)
        ShadowDialog.getLatestDialog().dismiss()
        await("onRewardedAdHidden")

        // Native: MAX renders the assets in its own views, then hands them over.
        adapter.loadNativeAd(MaxParameters("max_native"), activity, listener.native)
        await("onNativeAdLoaded")
        val ad = listener.arg("onNativeAdLoaded") as MaxNativeAd
        val cta = Button(activity).apply { text = ad.callToAction }
        val container = LinearLayout(activity).apply { addView(TextView(activity).apply { text = ad.title }); addView(cta) }
        activity.setContentView(container)
        // Registers the button and container with the ad and prints the returned value. The
        // display callback is awaited after that.
        println("prepareForInteraction: ${ad.prepareForInteraction(listOf(cta), container)}")
        await("onNativeAdDisplayed")
        // Clicks the view that was registered as clickable.
        cta.performClick()

        // The stand-in bids on every tag id (an empty one too) except those containing "nobid".
        adapter.loadInterstitialAd(MaxParameters("max_nobid"), activity, listener.interstitial)
        await("onInterstitialAdLoadFailed")

        adapter.onDestroy()
        // A show after onDestroy. Whatever the listener receives for it is printed by the lambda
        // above.
        adapter.showRewardedAd(rewarded, activity, listener.rewarded)

        StandInServer.requests("/bid").forEach {
            val request = JSONObject(it.body)
            val imp = request.getJSONArray("imp").getJSONObject(0)
            // optString, optInt and optJSONObject give an empty string, 0 or null for missing
            // fields, so a request without rwdd prints rwdd=0.
            println("server received bid: tagid=${imp.optString("tagid")} rwdd=${imp.optInt("rwdd")} " +
                "banner=${imp.optJSONObject("banner")} regs=${request.optJSONObject("regs")}")
        }
        // Only win and tracking requests are listed here. Bid requests were printed above.
        StandInServer.requests().filter { it.path.startsWith("/win") || it.path.startsWith("/track") }
            .forEach { println("server received: ${it.method} ${it.path}") }
        StandInServer.stop()
    }
}
