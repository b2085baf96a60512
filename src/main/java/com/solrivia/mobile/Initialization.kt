/*
 * Builds the shared dependency component on construction, then loads credentials for four ad
 * formats and wraps the outcome in local result types, logging an error when the banner network
 * list is empty. Top-level helpers derive a bid floor from the placement name or the credentials,
 * gross it up by cpv, test a winning bid's price against it, and notify that bid's bUrl.
 */
package com.solrivia.mobile

import android.content.Context
import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.credentials.AdFormat
import com.solrivia.credentials.AdNetworkConfig
import com.solrivia.credentials.CredentialsResponse
import com.solrivia.credentials.CredentialsService
import com.solrivia.credentials.LogService
import com.solrivia.credentials.SdkLog
import com.solrivia.credentials.SdkPlugin
import com.solrivia.di.DaggerSolriviaMobileComponent
import com.solrivia.di.SolriviaMobileComponent
import com.solrivia.mobile.legacy.rendering.networking.DisplayNotifier
import javax.inject.Inject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive

class Initialization(
    context: Context,
    sdkPlugin: SdkPlugin = SdkPlugin.ANDROID
) {

    @Inject
    lateinit var credentialsService: CredentialsService

    @Inject
    lateinit var logService: LogService

    /**
     * Builds the component from the application context and injects both lateinit services, so
     * loadCredentials works only on a constructed instance; each construction replaces the
     * companion component.
     */
    init {
        solriviaMobileComponent = DaggerSolriviaMobileComponent
            .factory()
            .create(context.applicationContext, sdkPlugin)
            .also { it.inject(this) }
    }


    suspend fun loadCredentials(): CredentialsResult {
        val adFormats = arrayOf(
            AdFormat.BANNER,
            AdFormat.INTERSTITIAL,
            AdFormat.REWARDED,
            AdFormat.NATIVE
        )
        return when (val result = credentialsService.loadCredentials(adFormats)) {
            is com.solrivia.credentials.CredentialsSuccess -> {
                val credentialsResponse = result.credentialsResponse

                // Session ID attached to the error log below
                val sessionId = credentialsResponse.bannerAdFormatConfig?.generateSessionId()

                // Log an error when the banner config has an empty ad network list
                // A missing banner config or a missing network list gives null, not true, so
                // only a present but empty list logs the error.
                val shouldLogError = credentialsResponse.bannerAdFormatConfig?.adNetworksConfigs?.isEmpty() == true

                if (shouldLogError) {
                    val error = SdkLog.Error(code = LogService.ERROR_PROVIDER_EMPTY_QUEUE)
                    val log = SdkLog(
                        error = error,
                        sessionId = sessionId
                    )
                    logService.send(log)
                }

                CredentialsSuccess(credentialsResponse)
            }

            is com.solrivia.credentials.CredentialsFailure -> {
                CredentialsFailure(result.error)
            }
        }
    }

    sealed class CredentialsResult
    data class CredentialsSuccess(val credentialsResponse: CredentialsResponse) : CredentialsResult()
    data class CredentialsFailure(val error: String) : CredentialsResult()



    companion object {

        /**
         * Null until the first Initialization is constructed; afterwards it holds the most
         * recently built component.
         */
        var solriviaMobileComponent: SolriviaMobileComponent? = null
    }
}

private fun AdNetworkConfig.getBidFloor(): Double? {
    return credentials?.get("bidfloor")
        ?.jsonPrimitive
        ?.doubleOrNull
}

/**
 * A placement ecpm value wins over the credentials floor, and the chosen value is divided by one
 * minus cpv, with a missing cpv treated as zero. Example: placement "a_ecpm_2.5" and cpv 0.2 give
 * 2.5 / 0.8 = 3.125.
 */
fun AdNetworkConfig.getBidFloorIncludingFee(placement: String?): Double? {
    return (getEcpmFromPlacement(placement) ?: getBidFloor())?.let { bidfloor ->
        bidfloor / (1 - (cpv ?: 0.0))
    }
}

// Takes the value following an "ecpm" segment of an underscore-separated placement name
fun getEcpmFromPlacement(placement: String?): Double? {
    // The first "ecpm" segment that has a following part is used, so "b_ecpm_1.5_x" gives 1.5,
    // while "b_ecpm" or a non-numeric value such as "ecpm_abc" gives null.
    return placement
        ?.split("_")
        ?.let { parts ->
            parts.indices
                .firstOrNull { parts[it] == "ecpm" && it + 1 < parts.size }
                ?.let { parts[it + 1] }
        }
        ?.let { runCatching { it.toDouble() }.getOrNull() }
}

private fun BidResponse.getPriceFromBidResponse(): Double? = winningBid?.price

/**
 * A null floor always passes; otherwise a missing winning bid or price fails, and a price equal to
 * the floor passes.
 */
fun BidResponse.isActualPriceSatisfiesBidFloor(bidFloor: Double?): Boolean {
    return if (bidFloor != null) {
        getPriceFromBidResponse()?.let { it >= bidFloor } ?: false
    } else {
        true
    }
}

fun BidResponse.trackBUrl() {
    winningBid?.also { bid ->
        bid.bUrl?.also { bUrl ->
            val displayNotifier =
                DisplayNotifier(bUrl = bUrl)
            // The price is sent as text, or as an empty string when the bid has no price.
            displayNotifier.notifyDisplay(bid.price?.toString().orEmpty())
        }
    }
}
