package com.solrivia.mobile.logservice

/**
 * Reports a download, network request or video load as a bid log; status is the HTTP status and
 * duration is in milliseconds.
 */
interface LoggingUtils {
    fun sendFileDownloadLog(url: String?, status: Int, duration: Long)

    fun sendNetworkRequestLog(url: String?, status: Int, duration: Long)

    fun sendVideoLoadLog(url: String?, status: Int, duration: Long)
}
