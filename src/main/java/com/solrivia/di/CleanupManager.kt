/*
 * Resets log, bid-success and ping state in one call that catches and logs any exception, so
 * callers never see a failure from cleanup.
 */
package com.solrivia.di

import com.solrivia.mobile.legacy.LogUtil
import com.solrivia.mobile.logservice.LogService
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder
import com.solrivia.mobile.pingScheduler.PingScheduler
import javax.inject.Inject

class CleanupManager @Inject constructor(
    private val logService: LogService,
    private val bidSuccessLogHolder: BidSuccessLogHolder,
    private val pingScheduler: PingScheduler
) {
    fun cleanup() {
        // Steps run in this order, and an exception in one skips the ones after it.
        try {
            logService.cleanup()
            bidSuccessLogHolder.clear()
            pingScheduler.clear()
        } catch (e: Exception) {
            LogUtil.error("CleanupManager error: ${e.message}")
            e.printStackTrace()
        }
    }
}
