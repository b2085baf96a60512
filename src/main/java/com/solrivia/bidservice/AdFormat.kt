package com.solrivia.bidservice

/**
 * Ad formats of a bid request; also the keys of the response cache.
 */
enum class AdFormat {
    BANNER,
    INTERSTITIAL,
    VAST,
    NATIVE,
    NONE
}
