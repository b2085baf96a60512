/*
 * Unsuccessful bid outcome carrying its request and a readable error message.
 */
package com.solrivia.bidservice.openrtb

import com.solrivia.bidservice.openrtb.request.BidRequest

class BidFailure(
    bidRequest: BidRequest,
    val error: String
) : BidResult(bidRequest)
