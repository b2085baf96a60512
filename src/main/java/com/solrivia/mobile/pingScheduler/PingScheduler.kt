/*
 * Runs a repeating ping on an IO coroutine. Each ping that returns an IP stamps the current time
 * into the shared holder and then hands the IP to the caller's callback. Every round, successful
 * or not, then waits for the interval.
 */
package com.solrivia.mobile.pingScheduler

import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder
import com.solrivia.mobile.pingWebService.pingService.PingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface PingScheduler {
    /** Pings now and then every interval; each learned IP goes to onIp. */
    fun start(onIp: (String) -> Unit)

    /** Stops pinging for good. */
    fun clear()
}

class PingSchedulerImpl(
    private val pingService: PingService,
    private val lastRefreshIpTimestampHolder: LastRefreshIpTimestampHolder,
    private val intervalMillis: Long = PING_INTERVAL_MILLIS
) : PingScheduler {
    /**
     * SupervisorJob keeps a failed child from cancelling the scope; once clear has cancelled the
     * scope, a later start launches a job that never runs.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var job: Job? = null

    @Synchronized
    override fun start(onIp: (String) -> Unit) {
        // A second start replaces the running loop rather than adding a parallel one, and
        // @Synchronized keeps concurrent starts from both writing job.
        job?.cancel()
        job = scope.launch {
            while (true) {
                pingService.ping()?.let { ip ->
                    lastRefreshIpTimestampHolder.currentTimeMillis = System.currentTimeMillis()
                    // onIp runs on an IO thread, after the timestamp has been written.
                    onIp(ip)
                }
                // delay is where cancellation takes effect; a failed ping that returns null still
                // waits a full interval before the next try.
                delay(intervalMillis)
            }
        }
    }

    override fun clear() {
        scope.cancel()
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300000 ms, which is five minutes.
         */
        const val PING_INTERVAL_MILLIS = 5 * 60 * 1000L
    }
}
