package com.solrivia.mobile.lastRefreshIpTimestampHolder

/**
 * The time, in milliseconds, when the ping last learned the IP; null before that.
 */
interface LastRefreshIpTimestampHolder {
    var currentTimeMillis: Long?
}

class LastRefreshIpTimestampHolderImpl : LastRefreshIpTimestampHolder {
    @Volatile
    override var currentTimeMillis: Long? = null
}
