package com.solrivia.bidservice.openrtb.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OpenRTB bid response. The winning bid is the highest-priced bid of all seats.
 */
@Serializable
data class BidResponse(
    val id: String? = null,
    @SerialName("seatbid")
    val seatBids: List<SeatBid>? = null,
    val cur: String? = null
) {
    @Serializable
    data class SeatBid(
        val seat: String? = null,
        val bid: List<Bid>? = null
    )

    /**
     * exp is the number of seconds the bid may wait before it is shown; mtype 2 marks a video
     * (VAST) creative.
     */
    @Serializable
    data class Bid(
        val id: String? = null,
        @SerialName("impid")
        val impId: String? = null,
        val price: Double? = null,
        val adm: String? = null,
        @SerialName("burl")
        val bUrl: String? = null,
        val crid: String? = null,
        val mtype: Int? = null,
        val w: Int? = null,
        val h: Int? = null,
        val exp: Int? = null
    )

    val winningBid: Bid?
        get() = seatBids?.flatMap { it.bid.orEmpty() }?.maxByOrNull { it.price ?: 0.0 }

    val isVideo: Boolean
        get() = winningBid?.mtype == MTYPE_VIDEO

    companion object {
        const val MTYPE_VIDEO = 2
    }
}
