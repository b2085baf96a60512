/*
 * Serializable OpenRTB data object with an optional id, name and list of segments.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val id: String? = null,
    val name: String? = null,
    val segment: List<Segment>? = null
)
