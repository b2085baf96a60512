package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Root OpenRTB bid request object
 */
@Serializable
data class BidRequest(
    val id: String? = null,
    val app: App? = null,
    val device: Device? = null,
    @SerialName("imp")
    val imps: List<Imp>? = null,
    val regs: Regs? = null,
    val user: User? = null,
    val source: Source? = null,
    val ext: JsonObject? = null,
    val test: Int? = null
)
