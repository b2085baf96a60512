/*
 * Robolectric tests that drive the MAX mediation adapter end to end against a local test server.
 * Each test loads an ad format through the adapter and waits for the recorded listener callback.
 * It then checks the callback order, the returned ad objects, and the credentials and bid requests
 * the server received. Setup restarts and clears the server and drops any cached credentials, so
 * each test fetches credentials afresh. The main looper is idled while waiting, which is what lets
 * main-thread callbacks arrive.
 */
package com.solrivia.ads.adapter.applovin

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapter.InitializationStatus
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.sdk.AppLovinSdk
import com.solrivia.mobile.bannerads.BannerView
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SolriviaMediationAdapterTest {
    /**
     * setup() creates, starts and resumes the activity, so ads have a live context and window to
     * show in.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = SolriviaMediationAdapter(AppLovinSdk(activity))
    private val listener = MaxListener()

    @Before
    fun setUp() {
        StandInServer.start()
        StandInServer.clear()
        // Clearing this makes each test's first load fetch credentials again, which the
        // credentials-request assertions rely on.
        CredentialsHolder.credentialsResponse = null
    }

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * Blocks until the named callback has been recorded, idling the main looper meanwhile, and
     * fails after the default timeout.
     */
    private fun await(name: String) = waitUntil { name in listener.names() }

    /**
     * The first impression of the latest bid request the server received.
     */
    private fun bidImp(): JSONObject =
        JSONObject(StandInServer.requests("/bid").last().body).getJSONArray("imp").getJSONObject(0)

    @Test
    fun initializeReportsSuccessAtOnceAndTheSdkStartsAtTheFirstLoad() {
        var status: InitializationStatus? = null
        // The callback runs before initialize returns, so status is already set on the next line;
        // the message is empty on success.
        adapter.initialize(MaxParameters(null), activity) { s, message -> status = s; assertEquals("", message) }

        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, status)
        assertTrue(StandInServer.requests("/sdk/v4/credentials").isEmpty())
        assertEquals("1.3.1", adapter.adapterVersion)
        assertEquals("0.2.3", adapter.sdkVersion)
    }

    @Test
    fun bannerLoadsInTheFormatSizeWithThePlacementAndPrivacyFlags() {
        // The flags are do-not-sell false, consent true and age-restricted true.
        adapter.loadAdViewAd(MaxParameters("banner_main", false, true, true), MaxAdFormat.BANNER, activity, listener.adView)
        await("onAdViewAdLoaded")

        assertTrue(listener.arg("onAdViewAdLoaded") is BannerView)
        // For a banner, both callbacks come from the one load, with displayed recorded before
        // loaded.
        assertEquals(listOf("onAdViewAdDisplayed", "onAdViewAdLoaded"), listener.names())
        // single() also checks that credentials were fetched exactly once for this load.
        assertTrue(StandInServer.requests("/sdk/v4/credentials").single().path.contains("plugin=applovin"))
        val request = JSONObject(StandInServer.requests("/bid").single().body)
        val imp = request.getJSONArray("imp").getJSONObject(0)
        assertEquals("banner_main", imp.getString("tagid"))
        // BANNER is requested at 320 × 50.
        assertEquals(320, imp.getJSONObject("banner").getInt("w"))
        assertEquals(50, imp.getJSONObject("banner").getInt("h"))
        // do-not-sell false gives coppa 1, consent true gives gdpr 1, age-restricted true gives ext.coppa 0.
        val regs = request.getJSONObject("regs")
        assertEquals(1, regs.getInt("coppa"))
        assertEquals(1, regs.getJSONObject("ext").getInt("gdpr"))
        assertEquals(0, regs.getJSONObject("ext").getInt("coppa"))
    }

    @Test
    fun interstitialLoadsShowsClosesAndANoBidIsNoFill() {
        val params = MaxParameters("interstitial_main")
        adapter.loadInterstitialAd(params, activity, listener.interstitial)
        await("onInterstitialAdLoaded")
        adapter.showInterstitialAd(params, activity, listener.interstitial)
        // Dismissing the shown dialog closes the ad, which leads to the hidden callback.
        ShadowDialog.getLatestDialog().dismiss()
        await("onInterstitialAdHidden")

        assertEquals(listOf("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdHidden"), listener.names())
        // Unset flags give no coppa, gdpr or ext.coppa.
        assertEquals("{\"ext\":{}}", JSONObject(StandInServer.requests("/bid").single().body).getString("regs"))

        // A second show of an ad that has already been shown fails with AD_DISPLAY_FAILED, so one
        // loaded ad shows only once.
        adapter.showInterstitialAd(params, activity, listener.interstitial)
        assertEquals(MaxAdapterError.AD_DISPLAY_FAILED, listener.arg("onInterstitialAdDisplayFailed"))

        // The server answers this tag with no bid, which the adapter reports as NO_FILL.
        adapter.loadInterstitialAd(MaxParameters("interstitial_nobid"), activity, listener.interstitial)
        await("onInterstitialAdLoadFailed")
        assertEquals(MaxAdapterError.NO_FILL, listener.arg("onInterstitialAdLoadFailed"))
    }

    @Test
    fun rewardedLoadsShowsAndRewardsBeforeHidden() {
        val params = MaxParameters("rewarded_main")
        adapter.loadRewardedAd(params, activity, listener.rewarded)
        await("onRewardedAdLoaded")
        adapter.showRewardedAd(params, activity, listener.rewarded)
        ShadowDialog.getLatestDialog().dismiss()
        await("onRewardedAdHidden")

        // onUserRewarded comes between displayed and hidden, following RewardedAd calling
        // onRewarded before onClosed.
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdDisplayed", "onUserRewarded", "onRewardedAdHidden"),
            listener.names())
        val reward = listener.arg("onUserRewarded") as MaxReward
        assertEquals(0, reward.amount)
        assertEquals("", reward.label)
        // rwdd 1 in the impression marks the bid request as rewarded.
        assertEquals(1, bidImp().getInt("rwdd"))
    }

    @Test
    fun nativeLoadsItsAssetsAndPrepareForInteractionRegistersTheViews() {
        adapter.loadNativeAd(MaxParameters("native_main"), activity, listener.native)
        await("onNativeAdLoaded")

        // The loaded ad is the adapter's own SolriviaNativeAd, tagged with MAX's NATIVE format.
        val ad = listener.arg("onNativeAdLoaded") as SolriviaNativeAd
        assertEquals(MaxAdFormat.NATIVE, ad.format)
        // The title is checked only by prefix, while the body must name the tag id that was sent.
        assertTrue(ad.title.startsWith("Stand-in native"))
        assertEquals("Description for tag native_main", ad.body)
        assertEquals("Install", ad.callToAction)
        assertEquals("Stand-in sponsor", ad.advertiser)
        assertEquals("https://ortb.exchange.example/img/icon.png", ad.icon.uri.toString())
        assertEquals("https://ortb.exchange.example/img/main.png", ad.mainImage.uri.toString())

        val container = FrameLayout(activity)
        val button = Button(activity)
        container.addView(button)
        // The views are attached to the activity's window before registration, so the ad can be
        // reported as displayed.
        activity.setContentView(container)
        // prepareForInteraction returns true on registration, and the displayed callback arrives
        // afterwards, which is why it is awaited.
        assertTrue(ad.prepareForInteraction(listOf(button), container))
        await("onNativeAdDisplayed")
        // A click on a registered view is recorded as the newest callback.
        button.performClick()
        assertEquals("onNativeAdClicked", listener.names().last())
    }

    @Test
    fun onDestroyReleasesTheLoadedAdsSoShowIsNotReady() {
        val params = MaxParameters("destroy_main")
        // Both formats load with the same placement, and both must finish before destroy is
        // called.
        adapter.loadInterstitialAd(params, activity, listener.interstitial)
        adapter.loadRewardedAd(params, activity, listener.rewarded)
        await("onInterstitialAdLoaded")
        await("onRewardedAdLoaded")

        // onDestroy drops both loaded ads, so each show reports AD_NOT_READY, unlike the
        // AD_DISPLAY_FAILED that a second show of a shown ad gives.
        adapter.onDestroy()
        adapter.showInterstitialAd(params, activity, listener.interstitial)
        adapter.showRewardedAd(params, activity, listener.rewarded)

        assertEquals(MaxAdapterError.AD_NOT_READY, listener.arg("onInterstitialAdDisplayFailed"))
        assertEquals(MaxAdapterError.AD_NOT_READY, listener.arg("onRewardedAdDisplayFailed"))
    }
}
