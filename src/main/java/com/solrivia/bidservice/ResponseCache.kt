package com.solrivia.bidservice

import com.solrivia.bidservice.openrtb.response.BidResponse

/**
 * Keeps the last bid response per ad format until it expires.
 */
interface ResponseCache {
    /** The first unexpired response stored under one of the formats, in their order. */
    fun get(adFormats: List<AdFormat>): BidResponse?

    /** A null format stores nothing. */
    fun put(adFormat: AdFormat?, bidResponse: BidResponse)

    fun remove(adFormats: List<AdFormat>)

    fun getLastBidFloor(adFormats: List<AdFormat>): Double?

    fun setLastBidFloor(adFormat: AdFormat?, bidFloor: Double)

    /** The callback is told, with the format, each time a response stored under one of the formats expires. */
    fun subscribeOnExpiration(adFormats: List<AdFormat>, callback: (AdFormat) -> Unit)
}
