/*
 * Serializable OpenRTB producer object with an optional id, name and domain.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
data class Producer(
    val id: String? = null,
    val name: String? = null,
    val domain: String? = null
)
