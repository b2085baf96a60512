package com.solrivia.bidservice.openrtb

import com.solrivia.bidservice.openrtb.request.BidRequest
import com.solrivia.bidservice.openrtb.response.BidResponse

/**
 * A parsed bid response, from the exchange or from the response cache.
 */
class BidSuccess(
    bidRequest: BidRequest,
    val bidResponse: BidResponse
) : BidResult(bidRequest)
