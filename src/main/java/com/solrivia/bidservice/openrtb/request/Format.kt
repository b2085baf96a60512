/*
 * One allowed ad size, w by h, as listed in Banner.format. Both values are optional.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
data class Format(
    val w: Int? = null,
    val h: Int? = null
)
