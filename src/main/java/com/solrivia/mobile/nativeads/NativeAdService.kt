/*
 * Loads one native ad by reading the cached credentials and building a NATIVE-only bid request
 * from the load params and the native network config. It then asks BidService for a bid and parses
 * the winning bid into NativeAdData. It checks the bid price against the placement's floor plus
 * fee, and returns either a success carrying the params, response and parsed ad, or a failure
 * carrying a message.
 */
package com.solrivia.mobile.nativeads

import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.BidParams
import com.solrivia.bidservice.BidService
import com.solrivia.bidservice.openrtb.BidFailure
import com.solrivia.bidservice.openrtb.BidSuccess
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.getBidFloorIncludingFee
import com.solrivia.mobile.isActualPriceSatisfiesBidFloor
import com.solrivia.mobile.credentialsHolder.CredentialsHolder

class NativeAdService(
    private val bidService: BidService,
    private val credentialsHolder: CredentialsHolder
) {
    suspend fun load(loadParams: LoadParams): NativeAdServiceResult {
        val credentialsResponse = credentialsHolder.getCredentialsResponse()
        val adNetworkConfig = credentialsResponse?.nativeConfig

        adNetworkConfig?.applyLoadTimeoutMs()

        // When credentials are missing, the publisher, country, IP, timeout and ext fields stay
        // null. A test mode set in the load params takes precedence over the credentials' flag.
        val bidParams = BidParams(
            adFormats = listOf(AdFormat.NATIVE),
            publisherId = adNetworkConfig?.publisherId,
            bidFloor = loadParams.bidFloor,
            impTagId = loadParams.placementName,
            countryAlpha3 = credentialsResponse?.countryAlpha3,
            ip = credentialsResponse?.ip,
            testMode = loadParams.testMode?: (credentialsResponse?.testMode),
            testCreativeId = loadParams.testCreativeId,
            userId = loadParams.userId,
            requestTimeoutMs = adNetworkConfig?.requestTimeoutMs,
            privacyParams = loadParams.privacyParams?.toRequestPrivacyParams(),
            ext = adNetworkConfig?.openRtbExt
        )

        // The floor cache is on only when credentials exist and their flag is exactly 1.
        val useBidFloorCache = credentialsResponse != null && credentialsResponse.useBidFloorCache == 1
        when (val bidResult = bidService.getBid(bidParams, useBidFloorCache)) {
            is BidFailure -> {
                return NativeAdServiceFailure(bidResult.error)
            }
            is BidSuccess -> {
                // A response with no winning bid, no adm or an undecodable adm becomes "Invalid
                // response" before any price check.
                val nativeAd = NativeAdData.build(bidResult.bidResponse) ?: return NativeAdServiceFailure("Invalid response")

                val bidFloorIncludingFee = adNetworkConfig?.getBidFloorIncludingFee(loadParams.placementName)
                // A parsed ad whose price does not satisfy the floor is reported as "no fill" and
                // is not returned.
                if (!bidResult.bidResponse.isActualPriceSatisfiesBidFloor(bidFloorIncludingFee)) {
                    return NativeAdServiceFailure("no fill")
                }

                return NativeAdServiceSuccess(loadParams, bidResult.bidResponse, nativeAd)
            }
        }
    }
}
