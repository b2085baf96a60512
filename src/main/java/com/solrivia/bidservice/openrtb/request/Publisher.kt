/*
 * Serializable OpenRTB publisher object carrying only an optional id.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
data class Publisher(
    val id: String? = null
)
