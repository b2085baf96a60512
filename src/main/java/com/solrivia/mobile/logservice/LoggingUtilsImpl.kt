package com.solrivia.mobile.logservice

import com.solrivia.bidservice.AdFormat
import com.solrivia.mobile.legacy.LogUtil
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder
import javax.inject.Inject

/**
 * Implementation of LoggingUtils that delegates to LogService
 */
internal class LoggingUtilsImpl @Inject constructor(
    private val logService: LogService,
    private val bidSuccessLogHolder: BidSuccessLogHolder
) : LoggingUtils {

    companion object {
        private const val TAG = "LoggingUtils"
    }

    /**
     * Unified method to create and send log events
     * @param impressionId The impression identifier
     * @param adFormat The ad format enum
     * @param duration The duration of the operation
     * @param responseStatusCode The status code of the operation
     * @param resource The URL the log event refers to
     * @param logType The type of log being created
     */
    private fun sendLogEvent(
        impressionId: String?,
        adFormat: AdFormat?,
        duration: Long?,
        responseStatusCode: Int?,
        resource: String?,
        logType: String?
    ) {
        // Any exception while creating or sending the event is caught and logged here, so a
        // logging failure never reaches the caller.
        try {
            // Null arguments become empty strings, zero or AdFormat.NONE before creation, yet
            // create can still return null for values it rejects.
            val event = LogEvent.create(
                impTagId = impressionId ?: "",
                adFormat = adFormat ?: AdFormat.NONE,
                duration = duration ?: 0L,
                responseStatusCode = responseStatusCode ?: 0,
                resource = resource ?: "",
                logType = logType ?: "",
                bidSuccessLogHolder
            )

            event?.let {
                logService.send(it)
            } ?: run {
                LogUtil.error(TAG, "Failed to create log event due to invalid parameters")
            }

        } catch (e: Exception) {
            LogUtil.error(TAG, "Failed to send log event: ${e.message}")
        }
    }

    /**
     * Sends a log event for file download
     */
    override fun sendFileDownloadLog(url: String?, status: Int, duration: Long) {
        // Without stored bid params, the log type string stands in for the impression id and the
        // format falls back to VAST. With params, only the first entry of adFormats is reported.
        val params = bidSuccessLogHolder.bidParams
        sendLogEvent(
            impressionId = params?.impTagId ?: "file_download",
            adFormat = params?.adFormats?.firstOrNull() ?: AdFormat.VAST,
            duration = duration,
            responseStatusCode = status,
            resource = url,
            logType = "file_download"
        )
    }

    /**
     * Sends a log event for network request
     */
    override fun sendNetworkRequestLog(url: String?, status: Int, duration: Long) {
        // Same fallbacks as the file download log, with "network_request" used as the impression
        // id.
        val params = bidSuccessLogHolder.bidParams
        sendLogEvent(
            impressionId = params?.impTagId ?: "network_request",
            adFormat = params?.adFormats?.firstOrNull() ?: AdFormat.VAST,
            duration = duration,
            responseStatusCode = status,
            resource = url,
            logType = "network_request"
        )
    }

    /**
     * Sends a log event for video load
     */
    override fun sendVideoLoadLog(url: String?, status: Int, duration: Long) {
        // Same fallbacks as the file download log, with "video_load" used as the impression id.
        val params = bidSuccessLogHolder.bidParams
        sendLogEvent(
            impressionId = params?.impTagId ?: "video_load",
            adFormat = params?.adFormats?.firstOrNull() ?: AdFormat.VAST,
            duration = duration,
            responseStatusCode = status,
            resource = url,
            logType = "video_load"
        )
    }

}
