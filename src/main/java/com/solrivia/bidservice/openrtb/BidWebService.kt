/*
 * Suspending contract that turns a BidRequest into a BidResult, with an optional timeout in
 * milliseconds.
 */
package com.solrivia.bidservice.openrtb

import com.solrivia.bidservice.openrtb.request.BidRequest

interface BidWebService {
    suspend fun getBid(bidRequest: BidRequest, timeoutMillis: Long?): BidResult
}
