/*
 * Serializable OpenRTB user object: an optional id and an ext whose purposeConsents is written as
 * purpose_consents.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String? = null,
    val ext: Ext? = null
) {
    @Serializable
    data class Ext(
        val consent: String? = null,
        @SerialName("purpose_consents")
        val purposeConsents: String? = null
    )
}
