/*
 * Serializable OpenRTB regs object. It has coppa and gpp at top level, with gppSid written as
 * gpp_sid, and an ext holding gdpr, us_privacy and a second coppa.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Regs(
    val coppa: Int? = null,
    val gpp: String? = null,
    @SerialName("gpp_sid")
    val gppSid: List<Int>? = null,
    val ext: Ext? = null
) {
    @Serializable
    data class Ext(
        val gdpr: Int? = null,
        val us_privacy: String? = null,
        val coppa: Int? = null
    )
}
