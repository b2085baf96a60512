/*
 * Holds one ad format's settings, all optional and deserializable, and derives a session id from
 * its providers' ids.
 */
package com.solrivia.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdFormatConfig(
    @SerialName("use_inhouse")
    val useInHouse: Boolean? = null,
    @SerialName("providers")
    val adNetworksConfigs: List<AdNetworkConfig>? = null,
    @SerialName("cache_size")
    val cacheSize: Int? = null,
    val nthreads: Int? = null,
    val nthreads0: Int? = null,
    val settings: RewardSettings? = null
) {
    /**
     * A provider with a missing id counts as 0; a null provider list gives an empty string.
     */
    fun generateSessionId(): String {
        return adNetworksConfigs?.map { it.id ?: 0 }?.let { SessionIdGenerator.generateSessionId(it) } ?: ""
    }
}
