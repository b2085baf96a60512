package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The OpenRTB video request
 *
 * @property mimes supported video MIME types
 * @property minDuration minimum video duration
 * @property maxDuration maximum video duration
 * @property playBackend 2-video interstitial
 * @property protocols
 * @property width
 * @property height
 * @property startDelay
 * @property linearity
 * @property minBitrate
 * @property maxBitrate
 * @property placement  5-interstitial
 * @property playbackMethod
 * @property delivery
 * @property api
 * @property pos 7-fullscreen
 */
@Serializable
data class Video(
    val mimes: List<String>? = MIMES_VIDEO_SUPPORTED,
    @SerialName("minduration")
    val minDuration: Int? = null,
    @SerialName("maxduration")
    val maxDuration: Int? = null,
    @SerialName("playbackend")
    val playBackend: Int? = PLAY_BACKEND_VIDEO_INTERSTITIAL,
    val protocols: List<Int>? = listOf(PROTOCOL_VAST_20, PROTOCOL_VAST_20_WRAPPER),
    @SerialName("w")
    val width: Int? = null,
    @SerialName("h")
    val height: Int? = null,
    @SerialName("startdelay")
    val startDelay: Int? = null,
    val linearity: Int? = LINEARITY_VIDEO_LINEAR,
    @SerialName("minbitrate")
    val minBitrate: Int? = null,
    @SerialName("maxbitrate")
    val maxBitrate: Int? = null,
    val placement: Int? = PLACEMENT_INTERSTITIAL,
    @SerialName("playbackmethod")
    val playbackMethod: List<Int>? = null,
    val delivery: List<Int>? = listOf(DELIVERY_VIDEO_DOWNLOAD),
    val api: List<Int>? = null,
    val pos: Int? = POSITION_FULLSCREEN,
) {
    /**
     * OpenRTB enumeration codes used as the constructor defaults. With kotlinx.serialization, a
     * field equal to its default is left out of the JSON unless the Json instance enables
     * encodeDefaults.
     */
    companion object {
        const val PROTOCOL_VAST_20 = 2
        /**
         * This is the VAST 2.0 wrapper code. It is listed with 2 in the protocols default so both
         * inline and wrapper VAST 2.0 responses are accepted.
         */
        const val PROTOCOL_VAST_20_WRAPPER = 5
        const val PLAY_BACKEND_VIDEO_INTERSTITIAL = 2
        const val PLACEMENT_INTERSTITIAL = 5
        /**
         * OpenRTB ad position 7 means full screen, which pairs with the interstitial placement
         * default.
         */
        const val POSITION_FULLSCREEN = 7

        const val LINEARITY_VIDEO_LINEAR = 1 // Linear: An ad that must be played in order for the user to view the content.
        const val DELIVERY_VIDEO_DOWNLOAD = 3

        /**
         * This is the default mimes for every Video that doesn't pass its own list, so editing it
         * changes all such requests.
         */
        val MIMES_VIDEO_SUPPORTED =  listOf(
            "video/mp4",
            "video/3gpp",
            "video/webm",
            "video/mkv")
    }




}
