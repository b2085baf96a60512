/*
 * Serializable OpenRTB banner: a single w and h, or a list of Format sizes. All fields are
 * optional.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
data class Banner(
    val w: Int? = null,
    val h: Int? = null,
    val format: List<Format>? = null
)
