/*
 * Deserializes native ad markup with kotlinx.serialization and exposes the fields a renderer
 * needs. The payload may carry assets, link and event trackers at the top level or inside a nested
 * "native" object of the same type. The lazy "actual" properties prefer the top-level value and
 * fall back to the nested one. The convenience properties then return the first asset matching a
 * title, data type or image type.
 */
package com.solrivia.mobile.nativeads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NativeAdm(
    val native: NativeAdm? = null,
    val assets: List<Asset>? = null,
    val link: Link? = null,

    @SerialName("eventtrackers")
    val eventTrackers: List<EventTrackers>? = null,
) {
    @Serializable
    data class Asset(
        val title: Title? = null,
        val data: Data? = null,

        @SerialName("img")
        val image: Image? = null
    )

    @Serializable
    data class Data(
        val value: String? = null,
        val type: Int? = null
    ) {
        companion object {
            const val DATA_TYPE_SPONSORED_BY = 1
            const val DATA_TYPE_DESCRIPTION = 2
            const val DATA_TYPE_RATING = 3
            const val DATA_TYPE_CALL_TO_ACTION = 12

            /**
             * These image codes are compared against Image.type, not Data.type.
             */
            const val IMAGE_TYPE_ICON = 1
            const val IMAGE_TYPE_MAIN_IMAGE = 3
        }
    }

    @Serializable
    data class EventTrackers(
        val url: String? = null
    )

    @Serializable
    data class Image(
        val url: String? = null,
        val type: Int? = null
    )

    @Serializable
    data class Link(
        val url: String? = null,

        @SerialName("clicktrackers")
        val clickTrackers: List<String>? = null
    )

    @Serializable
    data class Title(
        val text: String? = null
    )

    /**
     * A top-level list wins even when empty; only a null list falls back, and only one level deep.
     */
    val actualAssets: List<Asset>? by lazy { assets ?: native?.assets }
    /**
     * Picks the first asset with any title object, even if its text is null.
     */
    val title: String? by lazy { actualAssets?.firstOrNull { it.title != null }?.title?.text }
    /**
     * Assets [data 12 "Install", data 2 "Great app"] give description "Great app" and callToAction
     * "Install".
     */
    val description: String? by lazy { actualAssets?.firstOrNull { it.data?.type == Data.DATA_TYPE_DESCRIPTION }?.data?.value }
    val callToAction: String? by lazy { actualAssets?.firstOrNull { it.data?.type == Data.DATA_TYPE_CALL_TO_ACTION }?.data?.value }
    val sponsoredBy: String? by lazy { actualAssets?.firstOrNull { it.data?.type == Data.DATA_TYPE_SPONSORED_BY }?.data?.value }
    val iconUrl: String? by lazy { actualAssets?.firstOrNull { it.image?.type == Data.IMAGE_TYPE_ICON }?.image?.url }
    val imageUrl: String? by lazy { actualAssets?.firstOrNull { it.image?.type == Data.IMAGE_TYPE_MAIN_IMAGE }?.image?.url }

    /**
     * Same top-level-first precedence as actualAssets.
     */
    val actualLink: Link? by lazy { link ?: native?.link }
    val actualEventTrackers: List<EventTrackers>? by lazy { eventTrackers ?: native?.eventTrackers }
}
