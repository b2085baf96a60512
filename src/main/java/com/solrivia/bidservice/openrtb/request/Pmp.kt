package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * private marketplace
 */
@Serializable
data class Pmp(
    /**
     * Is it a private auction
     */
    @SerialName("private_auction") val privateAuction: Int? = null,

    /**
     * List of deals
     */
    val deals: List<Deal>? = null,
)
