package com.solrivia.bidservice

data class BidParams(

    /** Requested ad formats */
    val adFormats: List<AdFormat>,

    /** Indicates if Ad is REWARDED AD or not */
    val isRewarded: Boolean = false,

    /** Ad size */
    val adSize: AdSize? = null,

    /** Minimum acceptable bid. */
    val bidFloor: Double? = null,

    /** Impression tag id */
    val impTagId: String? = null,

    /** ISO-3 country, e.g. "GBR". */
    val countryAlpha3: String? = null,

    /** IP address, e.g. "203.0.113.34". */
    val ip: String? = null,

    /** Publisher id. */
    val publisherId: String? = null,

    /** Application store url for application in app stores (Google Play, Amazon store, Apple store) */
    val appStoreUrl: String? = null,

    /** Privacy-related parameters */
    val privacyParams: PrivacyParams? = null,

    /** Enables test mode. */
    val testMode: Boolean? = null,

    /** Test creative id */
    val testCreativeId: Int? = null,

    /** User id */
    val userId: String? = null,

    /** Per-request timeout in milliseconds. */
    val requestTimeoutMs: Long? = null,

    /** Free-form extension map. */
    val ext: Map<String, String>? = null
) {

    /**
     * INTERSTITIAL counts as a banner too. A list holding only INTERSTITIAL makes both isBanner
     * and isInterstitial true.
     */
    val isBanner: Boolean get() = adFormats.contains(AdFormat.BANNER) || adFormats.contains(AdFormat.INTERSTITIAL)

    /**
     * VAST makes both isInterstitial and isVideo true, so these checks are not mutually exclusive.
     */
    val isInterstitial: Boolean get() = adFormats.contains(AdFormat.VAST) || adFormats.contains(AdFormat.INTERSTITIAL)

    val isNative: Boolean get() = adFormats.contains(AdFormat.NATIVE)

    val isVideo: Boolean get() = adFormats.contains(AdFormat.VAST)
}
