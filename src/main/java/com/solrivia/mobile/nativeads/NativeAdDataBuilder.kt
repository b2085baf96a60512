package com.solrivia.mobile.nativeads

import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.ktx.replace
import com.solrivia.serialization.json.defaultJson
import kotlinx.serialization.builtins.nullable

/**
 * Returns null when there is no winning bid or no adm, or when the adm is not native JSON or
 * decodes to JSON null.
 */
fun NativeAdData.Companion.build(bidResponse: BidResponse): NativeAdData? {
    val bid = bidResponse.winningBid?: return null
    val admJson = bid.adm

    val nativeAdm = admJson?.let {
        runCatching { defaultJson.decodeFromString(NativeAdm.serializer().nullable, it) }.getOrNull()
    } ?: return null

    // Macro pattern replaced by the winning price in all tracked URLs
    val macros = bid.price?.let { mapOf("\\\$\\{AUCTION_PRICE\\}" to it.toString()) }
        ?: emptyMap()

    val ctaLink = nativeAdm.actualLink

    // The click URL and its trackers get the same price substitution as the impression trackers.
    val clickUrl: String? = ctaLink?.url?.replace(macros)
    val clickTrackers = ctaLink?.clickTrackers?.map{v -> v.replace(macros)}
    // Trackers without a URL are filtered out first, so the !! below never sees null.
    val impTrackers = nativeAdm.actualEventTrackers
        ?.asSequence()
        ?.filter { it.url != null }
        ?.map { v -> v.url!!.replace(macros) }
        ?.toList()

    return NativeAdData(
        title = nativeAdm.title,
        description = nativeAdm.description,
        iconUrl = nativeAdm.iconUrl,
        imageUrl = nativeAdm.imageUrl,
        callToAction = nativeAdm.callToAction,
        sponsoredBy = nativeAdm.sponsoredBy,
        clickUrl = clickUrl,
        clickTrackers = clickTrackers,
        impTrackers = impTrackers
    )
}
