/*
 * Stores bid results per tag id and ad format in the inherited cache and exposes the inherited bid
 * parameters as a read-write property, so clear() drops both.
 */
package com.solrivia.mobile.logservice.bidSuccessLogHolder

import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.BidParams
import com.solrivia.bidservice.openrtb.BidSuccess
import com.solrivia.mobile.logservice.baseLogHolder.BaseLogHolderImpl

/**
 * Implementation of BidSuccessLogHolder
 */
internal class BidSuccessLogHolderImpl : BaseLogHolderImpl(), BidSuccessLogHolder {

    override var bidParams: BidParams?
        get() = _bidParams
        set(value) {
            _bidParams = value
        }

    /**
     * The safe cast yields null when the key has no entry or holds a value of another type.
     */
    override fun getBidSuccess(tagId: String, format: AdFormat): BidSuccess? =
        cache[createKey(tagId, format)] as? BidSuccess

    override fun setBidSuccess(tagId: String, format: AdFormat, bidSuccess: BidSuccess) {
        // A later call for the same tag and format replaces the earlier result.
        cache[createKey(tagId, format)] = bidSuccess
    }
}
