/*
 * Serializable segment whose id, name and value each default to null when absent.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
data class Segment(
    val id: String? = null,
    val name: String? = null,
    val value: String? = null
)
