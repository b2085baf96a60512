/*
 * Serves a bid by building a request and then either returning a cached response or calling the
 * web service. The response cache keeps both responses and the last bid floor per format. The
 * cache decision compares the placement price from getEcpmFromPlacement against that stored floor,
 * and the log holder records the params and any success.
 */
package com.solrivia.bidservice

import com.solrivia.bidservice.openrtb.BidResult
import com.solrivia.bidservice.openrtb.BidSuccess
import com.solrivia.bidservice.openrtb.BidWebService
import com.solrivia.bidservice.openrtb.request.BidRequest
import com.solrivia.mobile.getEcpmFromPlacement
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder

internal class BidServiceImpl(
    private val bidWebService: BidWebService,
    private val appDataService: AppDataService,
    private val deviceDataService: DeviceDataService,
    private val responseCache: ResponseCache,
    private val bidSuccessLogHolder: BidSuccessLogHolder
) : BidService {
    override suspend fun getBid(
        bidParams: BidParams,
        useCache: Boolean
    ): BidResult {
        val appData = appDataService.getAppData()
        val deviceData = deviceDataService.getDeviceData()
        val bidRequest = BidRequest.build(
            bidParams = bidParams,
            appData = appData,
            deviceData = deviceData
        )
        val lastBidFloor = responseCache.getLastBidFloor(adFormats = bidParams.adFormats)
        // For example, a price of 150 against a floor of 120, or any price with no stored floor,
        // bypasses the cache. A price of 100 against 120, or no placement price at all, allows the
        // cache.
        val currentPriceInCents = getEcpmFromPlacement(bidParams.impTagId)
        // The cached response is skipped when the placement price is higher than the cached floor
        val cacheHasLessPriceThanMediation =
            currentPriceInCents != null && (lastBidFloor == null || currentPriceInCents > lastBidFloor)
        bidSuccessLogHolder.bidParams = bidParams
        if (useCache && !cacheHasLessPriceThanMediation) {
            val cachedResponse = responseCache.get(adFormats = bidParams.adFormats)
            if (cachedResponse != null) {
                // The request is built even on a cache hit, so the returned BidSuccess pairs a
                // fresh request with the cached response.
                return BidSuccess(
                    bidRequest = bidRequest,
                    bidResponse = cachedResponse
                ).also {
                    bidSuccessLogHolder.setBidSuccess(
                        bidParams.impTagId.orEmpty(),
                        bidParams.adFormats.first(),
                        it
                    )
                }
            }
        }
        return bidWebService.getBid(
            bidRequest = bidRequest,
            timeoutMillis = bidParams.requestTimeoutMs
        ).also { result ->
            if (useCache && result is BidSuccess) {
                // A successful network response is cached under one format: VAST when both request
                // and response are video, otherwise INTERSTITIAL for interstitials, otherwise the
                // first requested format. The floor is stored under that same format, but only
                // when a placement price is known.
                val cacheFormat =
                    if (bidParams.isVideo && result.bidResponse.isVideo) AdFormat.VAST
                    else if (bidParams.isInterstitial) AdFormat.INTERSTITIAL
                    else bidParams.adFormats.firstOrNull()
                responseCache.put(
                    adFormat = cacheFormat,
                    bidResponse = result.bidResponse
                )
                currentPriceInCents?.let {
                    responseCache.setLastBidFloor(cacheFormat, it)
                }
                bidSuccessLogHolder.setBidSuccess(
                    bidParams.impTagId.orEmpty(),
                    bidParams.adFormats.firstOrNull() ?: AdFormat.NONE,
                    result
                )
            }
        }
    }


}
