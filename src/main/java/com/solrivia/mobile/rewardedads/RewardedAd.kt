package com.solrivia.mobile.rewardedads

import android.app.Activity
import com.solrivia.credentials.AdFormat
import com.solrivia.credentials.CredentialsResponse
import com.solrivia.mobile.interstitialads.BaseInterstitialAd

/**
 * A rewarded full-screen ad: the reward is earned when the shown ad is closed, and onRewarded
 * is called before onClosed.
 */
class RewardedAd(activity: Activity) : BaseInterstitialAd(activity) {
    override val formatName: String = AdFormat.REWARDED.formatName
    override val isRewarded: Boolean = true

    var onRewarded: (() -> Unit)? = null

    override fun adFormatConfig(credentialsResponse: CredentialsResponse) = credentialsResponse.rewardedAdFormatConfig

    override fun adNetworkConfig(credentialsResponse: CredentialsResponse) = credentialsResponse.rewardedConfig

    override fun onDismissed() {
        onRewarded?.invoke()
        super.onDismissed()
    }
}
