/*
 * Serializable OpenRTB deal. bidFloor and bidFloorCur are written as the JSON keys bidfloor and
 * bidfloorcur, and every field is optional.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Deal(
    val id: String? = null,
    @SerialName("bidfloor")
    val bidFloor: Double? = null,
    @SerialName("bidfloorcur")
    val bidFloorCur: String? = null
)
