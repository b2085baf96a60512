/*
 * Immutable holder for the parsed fields of one native ad; every field defaults to null, so a
 * partial ad can still be built.
 */
package com.solrivia.mobile.nativeads

data class NativeAdData(
    val title: String? = null,
    val description: String? = null,
    val iconUrl: String? = null,
    val imageUrl: String? = null,
    val callToAction: String? = null,
    val sponsoredBy: String? = null,
    val clickUrl: String? = null,
    val clickTrackers: List<String>? = null,
    val impTrackers: List<String>? = null
) {
    /**
     * The empty companion lets extension factories such as build hang off NativeAdData.
     */
    companion object {}
}
