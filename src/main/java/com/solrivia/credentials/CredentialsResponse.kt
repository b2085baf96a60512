package com.solrivia.credentials

import com.solrivia.serialization.json.defaultJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The rotator's reply. Each ad format config sits under the format name that the credentials
 * request sends (AdFormat.formatName).
 */
@Serializable
data class CredentialsResponse(
    val status: String? = null,
    @SerialName("banner")
    val bannerAdFormatConfig: AdFormatConfig? = null,
    @SerialName("interstitial")
    val interstitialAdFormatConfig: AdFormatConfig? = null,
    @SerialName("reward")
    val rewardedAdFormatConfig: AdFormatConfig? = null,
    @SerialName("native")
    val nativeAdFormatConfig: AdFormatConfig? = null,
    @SerialName("country_alpha3")
    val countryAlpha3: String? = null,
    val ip: String? = null,
    @SerialName("test_mode")
    val testMode: Boolean? = null,
    @SerialName("use_bid_floor_cache")
    val useBidFloorCache: Int? = null,
) {
    val isStatusOk: Boolean
        get() = status == ShortResponse.STATUS_OK

    /** The Solrivia provider of each format, or null when the format or the provider is absent. */
    val bannerConfig: AdNetworkConfig? get() = bannerAdFormatConfig.solrivia()
    val interstitialConfig: AdNetworkConfig? get() = interstitialAdFormatConfig.solrivia()
    val rewardedConfig: AdNetworkConfig? get() = rewardedAdFormatConfig.solrivia()
    val nativeConfig: AdNetworkConfig? get() = nativeAdFormatConfig.solrivia()

    private fun AdFormatConfig?.solrivia(): AdNetworkConfig? =
        this?.adNetworksConfigs?.let { runCatching { it.getSolrivia() }.getOrNull() }

    companion object {
        fun fromJsonString(jsonString: String): CredentialsResponse? =
            runCatching { defaultJson.decodeFromString(serializer(), jsonString) }.getOrNull()
    }
}
