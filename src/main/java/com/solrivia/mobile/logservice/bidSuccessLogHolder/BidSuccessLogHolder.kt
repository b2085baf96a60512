package com.solrivia.mobile.logservice.bidSuccessLogHolder

import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.BidParams
import com.solrivia.bidservice.openrtb.BidSuccess
import com.solrivia.mobile.logservice.baseLogHolder.BaseLogHolder

/**
 * Keeps the last bid params and the last bid per tag id and format, for the bid logs.
 */
interface BidSuccessLogHolder : BaseLogHolder {
    var bidParams: BidParams?

    fun getBidSuccess(tagId: String, format: AdFormat): BidSuccess?

    fun setBidSuccess(tagId: String, format: AdFormat, bidSuccess: BidSuccess)
}
