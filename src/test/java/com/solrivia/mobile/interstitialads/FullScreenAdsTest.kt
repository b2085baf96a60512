/*
 * Tests InterstitialAd and RewardedAd through load, show, click, close and destroy, using the
 * shared helpers from the banner tests. listened points all callbacks of an ad at one events list,
 * so each test can check the order of callbacks in a single assertion. A shown ad appears in a
 * Robolectric dialog: shownViews finds the latest one and walks its views, and closeShown presses
 * its single Button and idles the looper until the dialog is gone. The bid request for each format
 * is read back with bidImp to check its instl and rwdd flags.
 */
package com.solrivia.mobile.interstitialads

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.bannerads.bidImp
import com.solrivia.mobile.bannerads.clickCreative
import com.solrivia.mobile.bannerads.logged
import com.solrivia.mobile.bannerads.startSdk
import com.solrivia.mobile.bannerads.tree
import com.solrivia.mobile.rewardedads.RewardedAd
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FullScreenAdsTest {
    private lateinit var activity: Activity
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = startSdk()
    }

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * The generic receiver keeps the ad's own type, so a RewardedAd can still take onRewarded
     * afterwards.
     */
    private fun <T : BaseInterstitialAd> T.listened() = apply {
        onDisplayed = { events += "displayed" }
        onClicked = { events += "clicked" }
        onClosed = { events += "closed" }
        onFailed = { events += "failed: $it" }
    }

    private fun load(ad: BaseInterstitialAd, placement: String): InterstitialLoadResult? {
        var result: InterstitialLoadResult? = null
        ad.load(LoadParams(placementName = placement)) { result = it }
        waitUntil { result != null }
        return result
    }

    /**
     * Fails unless the latest dialog is showing, then yields every view in its window.
     */
    private fun shownViews() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }.window!!.decorView.tree()

    private fun closeShown() {
        // Expects exactly one Button in the shown ad and takes it as the close control.
        shownViews().filterIsInstance<Button>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anInterstitialIsLoadedShownClickedAndClosed() {
        val ad = InterstitialAd(activity).listened()
        assertEquals(InterstitialLoadSuccess(ResponseData(price = 1.5)), load(ad, "interstitial_main"))
        val imp = bidImp(0)
        val screen = activity.resources.configuration
        // An interstitial asks for instl 1 and rwdd 0, with a banner sized to the screen in dp.
        assertEquals(listOf(1, 0, screen.screenWidthDp, screen.screenHeightDp),
            listOf(imp.getInt("instl"), imp.getInt("rwdd"), imp.getJSONObject("banner").getInt("w"), imp.getJSONObject("banner").getInt("h")))

        ad.show()
        val url = clickCreative(shownViews().filterIsInstance<WebView>().single())
        assertEquals(url, shadowOf(activity.application).nextStartedActivity.dataString)
        waitUntil { StandInServer.requests("/win").any { it.path.endsWith("&price=1.5") } }
        closeShown()
        assertEquals(listOf("displayed", "clicked", "closed"), events)
    }

    @Test
    fun aRewardedAdAsksForItsOwnBidAndRewardsOnClose() {
        // An unshown interstitial's bid stays cached; the rewarded ad still asks for its own.
        load(InterstitialAd(activity), "interstitial_main")
        val ad = RewardedAd(activity).listened().apply { onRewarded = { events += "rewarded" } }
        assertEquals(InterstitialLoadSuccess(ResponseData(price = 1.5)), load(ad, "rewarded_main"))
        // Index 1, because the interstitial's bid was request 0; a rewarded ad asks with both
        // instl and rwdd set to 1.
        assertEquals(listOf("rewarded_main", 1, 1), bidImp(1).let { listOf(it.getString("tagid"), it.getInt("instl"), it.getInt("rwdd")) })

        ad.show()
        closeShown()
        // Nothing is clicked, so the reward falls between displayed and closed.
        assertEquals(listOf("displayed", "rewarded", "closed"), events)
    }

    @Test
    fun noAdToShowOrNoBidFailsAndDestroyClosesSilently() {
        val ad = InterstitialAd(activity).listened()
        // Showing before any load fails through onFailed; showing after a no-fill load fails the
        // same way.
        ad.show()
        assertEquals(InterstitialLoadFailure("No fill"), load(ad, "interstitial_nobid"))
        ad.show()
        waitUntil { logged(activity, 72414) }

        load(ad, "interstitial_main")
        ad.show()
        // Destroying a shown ad closes its dialog, and the event list shows onClosed is not
        // called.
        ad.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("failed: Ad is not loaded", "failed: Ad is not loaded", "displayed"), events)
    }
}
