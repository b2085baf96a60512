/*
 * Holds one ad network's settings decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys onto the properties. Two fractional timeout fields are turned into millisecond values on
 * read, and applyLoadTimeoutMs pushes the load one into PrebidMobile's process-wide settings. A
 * list extension picks out the entry named "Solrivia".
 */
package com.solrivia.credentials

import com.solrivia.mobile.legacy.PrebidMobile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AdNetworkConfig(
    val id: Int? = null,
    val name: String? = null,
    val credentials: JsonObject?= null,
    val zones: Map<String, String>? = null,
    val ecpm: String? = null,
    val weight: Int? = null,
    val opts: Options? = null,
    val options: String? = null,
    @SerialName("endcard_close_delay")
    val endCardCloseDelay: Int? = END_CARD_CLOSE_DELAY_DEFAULT,
    val cpv: Double? = null,
    @SerialName("applyPriceToTagid")
    val applyPriceToTagId: Int? = null,
    @SerialName("bidreq_tmax")
    val bidRequestTMax: Double? = null,
    @SerialName("load_tmax")
    val loadTMax: Double? = null,
    @SerialName("openrtb_ext")
    val openRtbExt: Map<String, String>? = null,
    val publisherId: String? = null,
    val showPolicy: Int? = null,
    val showPolicyForAutoPreloadedAd: Int? = null
) {
    /**
     * Multiplies by 1000 and truncates, so 1.5 gives 1500 and 0.0004 gives 0; null stays null.
     */
    val loadTimeoutMs: Long?
        get() = loadTMax?.let { (it * 1000).toLong() }

    val requestTimeoutMs: Long?
        get() = bidRequestTMax?.let { (it * 1000).toLong() }

    companion object {
        const val END_CARD_CLOSE_DELAY_DEFAULT = 5
    }

    /**
     * Writes one value to both the Prebid request timeout and the socket timeout, so it affects
     * every later Prebid call; it does nothing when loadTMax is null.
     */
    fun applyLoadTimeoutMs() {
        loadTimeoutMs?.let {
            val timeoutMs = it.toInt()
            PrebidMobile.setTimeoutMillis(timeoutMs)
            PrebidMobile.setSocketTimeoutMillis(timeoutMs)
        }
    }

    /**
     * maxShows falls back to Int.MAX_VALUE only when the key is absent from the JSON.
     */
    @Serializable
    data class Options(
        @SerialName("inactive_timeout")
        val inactiveTimeout: Int? = null,
        @SerialName("max_shows")
        val maxShows: Int? = Int.MAX_VALUE
    )
}

private const val NETWORK_SOLRIVIA: String = "Solrivia"

/**
 * Throws NoSuchElementException unless some entry's name equals "Solrivia" exactly.
 */
internal fun List<AdNetworkConfig>.getSolrivia(): AdNetworkConfig {
    return first { it.name == NETWORK_SOLRIVIA}
}
