/*
 * Interstitial variant of the full-screen ad. It is not rewarded, so the bid floor cache may
 * apply, and it reads the interstitial format and network configs from the credentials.
 */
package com.solrivia.mobile.interstitialads

import android.app.Activity
import com.solrivia.credentials.AdFormat
import com.solrivia.credentials.CredentialsResponse

class InterstitialAd(activity: Activity) : BaseInterstitialAd(activity) {
    override val formatName: String = AdFormat.INTERSTITIAL.formatName
    override val isRewarded: Boolean = false

    override fun adFormatConfig(credentialsResponse: CredentialsResponse) = credentialsResponse.interstitialAdFormatConfig

    override fun adNetworkConfig(credentialsResponse: CredentialsResponse) = credentialsResponse.interstitialConfig
}
