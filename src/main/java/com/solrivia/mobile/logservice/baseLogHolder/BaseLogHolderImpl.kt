/*
 * Holds a keyed cache and the current bid parameters for log holder subclasses. clear() resets
 * both. Keys join a tag id with an ad format name.
 */
package com.solrivia.mobile.logservice.baseLogHolder

import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.BidParams
import java.util.LinkedHashMap

/**
 * Base implementation of BaseLogHolder with common functionality
 */
internal abstract class BaseLogHolderImpl : BaseLogHolder {
    protected val cache: MutableMap<String, Any?> = LinkedHashMap()
    protected var _bidParams: BidParams? = null

    override fun clear() {
        cache.clear()
        _bidParams = null
    }

    protected fun createKey(tagId: String, format: AdFormat): String {
        // For example, tag "abc" with format NATIVE gives the key "abc_NATIVE".
        return "${tagId}_${format.name}"
    }
}
