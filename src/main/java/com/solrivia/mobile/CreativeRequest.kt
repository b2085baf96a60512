package com.solrivia.mobile

import android.content.Context
import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.AdSize
import com.solrivia.bidservice.BidParams
import com.solrivia.bidservice.BidService
import com.solrivia.bidservice.openrtb.BidFailure
import com.solrivia.bidservice.openrtb.BidSuccess
import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.credentials.AdNetworkConfig
import com.solrivia.credentials.CredentialsResponse
import com.solrivia.mobile.credentialsHolder.CredentialsHolder

/**
 * Asks for a bid for a banner or full-screen creative, as NativeAdService does for native ads:
 * the format's Solrivia config from the credentials gives publisher, timeout and ext, and the
 * winning price must reach the placement's floor including fee. Fails with the bid service's
 * error, "Invalid response" when the bid has no markup, or "no fill".
 */
internal suspend fun BidService.requestCreative(
    context: Context,
    loadParams: LoadParams,
    adFormat: AdFormat,
    adSize: AdSize,
    isRewarded: Boolean = false,
    adNetworkConfigOf: (CredentialsResponse) -> AdNetworkConfig?
): Result<BidResponse> {
    val credentialsResponse = CredentialsHolder.getCredentialsResponse()
    val adNetworkConfig = credentialsResponse?.let(adNetworkConfigOf)

    adNetworkConfig?.applyLoadTimeoutMs()

    val bidParams = BidParams(
        adFormats = listOf(adFormat),
        isRewarded = isRewarded,
        adSize = adSize,
        publisherId = adNetworkConfig?.publisherId,
        bidFloor = loadParams.bidFloor,
        impTagId = loadParams.placementName,
        countryAlpha3 = credentialsResponse?.countryAlpha3,
        ip = credentialsResponse?.ip,
        testMode = loadParams.testMode ?: credentialsResponse?.testMode,
        testCreativeId = loadParams.testCreativeId,
        userId = loadParams.userId ?: UserIdProvider.getUserId(context),
        requestTimeoutMs = adNetworkConfig?.requestTimeoutMs,
        privacyParams = loadParams.privacyParams?.toRequestPrivacyParams(),
        ext = adNetworkConfig?.openRtbExt
    )

    // Rewarded ads skip the cache: BidServiceImpl keys interstitial and rewarded bids alike.
    val useBidFloorCache = credentialsResponse?.useBidFloorCache == 1 && !isRewarded
    return when (val bidResult = getBid(bidParams, useBidFloorCache)) {
        is BidFailure -> Result.failure(Exception(bidResult.error))
        is BidSuccess -> {
            val bidResponse = bidResult.bidResponse
            val bidFloorIncludingFee = adNetworkConfig?.getBidFloorIncludingFee(loadParams.placementName)
            when {
                bidResponse.winningBid?.adm.isNullOrEmpty() -> Result.failure(Exception("Invalid response"))
                !bidResponse.isActualPriceSatisfiesBidFloor(bidFloorIncludingFee) -> Result.failure(Exception("no fill"))
                else -> Result.success(bidResponse)
            }
        }
    }
}
