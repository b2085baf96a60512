@file:JvmName("InitializationKt")

package com.solrivia.mobile

import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.credentials.AdNetworkConfig
import com.solrivia.mobile.legacy.rendering.networking.DisplayNotifier
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive

private fun AdNetworkConfig.getBidFloor(): Double? {
    return credentials?.get("bidfloor")
        ?.jsonPrimitive
        ?.doubleOrNull
}

/**
 * A placement eCPM takes precedence over the credentials floor. A null cpv counts as 0; e.g. floor
 * 1.0 with cpv 0.2 gives 1.0 / 0.8 = 1.25.
 */
fun AdNetworkConfig.getBidFloorIncludingFee(placement: String?): Double? {
    return (getEcpmFromPlacement(placement) ?: getBidFloor())?.let { bidfloor ->
        bidfloor / (1 - (cpv ?: 0.0))
    }
}

// Takes the value following an "ecpm" segment of an underscore-separated placement name
fun getEcpmFromPlacement(placement: String?): Double? {
    // "banner_ecpm_2.5" gives 2.5; a trailing "ecpm" or a non-numeric value gives null.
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
 * With no floor every response passes; with a floor, a missing price fails.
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
            // A null price is sent as an empty string.
            displayNotifier.notifyDisplay(bid.price?.toString().orEmpty())
        }
    }
}
