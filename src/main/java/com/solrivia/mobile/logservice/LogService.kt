package com.solrivia.mobile.logservice

/**
 * Reports bid logs to the logs endpoint. cleanup stops all sending for good.
 */
interface LogService {
    fun send(logEvent: LogEvent)

    fun cleanup()
}
