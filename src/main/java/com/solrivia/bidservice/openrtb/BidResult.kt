/*
 * Closed base for bid outcomes, each keeping the request that produced it.
 */
package com.solrivia.bidservice.openrtb

import com.solrivia.bidservice.openrtb.request.BidRequest

sealed class BidResult(
    val bidRequest: BidRequest,
)
