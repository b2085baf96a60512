/*
 * Contract for fetching a bid for the given parameters, with caching enabled by default.
 */
package com.solrivia.bidservice

import com.solrivia.bidservice.openrtb.BidResult

interface BidService {
    suspend fun getBid(bidParams: BidParams, useCache: Boolean = true): BidResult
}
