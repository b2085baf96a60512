/*
 * Describes one impression of a bid request as a kotlinx.serialization data class, mapping Kotlin
 * property names to the short lowercase JSON keys such as "tagid" and "bidfloor"; banner, video
 * and native are optional media objects.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * When decoding, a missing key takes the default shown, so an absent "clickbrowser" becomes 0.
 * When encoding, a value equal to its default is left out unless the Json instance enables
 * encodeDefaults.
 */
@Serializable
data class Imp(

    val id: String? = null,

    @SerialName("displaymanager")
    val displayManager: String? = "solrivia",

    @SerialName("displaymanagerver")
    val displayManagerVer: String? = "0.2.3",

    @SerialName("instl")
    val interstitial: Int? = null,

    @SerialName("tagid")
    val tagId: String? = null,

    @SerialName("clickbrowser")
    val clickBrowser: Int = 0,

    val secure: Int? = null,

    @SerialName("bidfloor")
    val bidFloor: Double? = null,

    val ext: JsonObject? = null,

    val banner: Banner? = null,

    val video: Video? = null,

    val native: Native? = null,

    val pmp: Pmp? = null,

    val rwdd: Int? = 0
)
