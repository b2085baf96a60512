/*
 * Defines the serializable bid log record and two ways to build one. The first builds it from an
 * outgoing bid request with its timing, response id and no-bid count. The second builds it from a
 * tag, format and HTTP outcome, and fills in ids and price from the last bid success stored for
 * that tag and format. Fields with SerialName are written under snake_case keys, and ts defaults
 * to the time the record is constructed.
 */
package com.solrivia.mobile.logservice

import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.openrtb.request.BidRequest
import com.solrivia.mobile.logservice.bidSuccessLogHolder.BidSuccessLogHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One bid log entry; durations are in milliseconds, ts in epoch milliseconds.
 */
@Serializable
data class LogEvent(
    val type: String,
    @SerialName("tagid")
    val impTagId: String? = null,
    val format: String? = null,
    @SerialName("request_id")
    val requestId: String? = null,
    @SerialName("response_id")
    val responseId: String? = null,
    @SerialName("nobid_count")
    val noBidCount: Int? = null,
    val duration: Long? = null,
    val status: Int? = null,
    val url: String? = null,
    val price: Double? = null,
    val ts: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * Null for a request without an id or impression.
         */
        fun createForBidRequest(
            bidRequest: BidRequest,
            summaryTimeMs: Long,
            responseId: String?,
            noBidCount: Int,
            url: String,
            type: String
        ): LogEvent? {
            // Only the first impression is logged; a null or empty imps list gives null.
            val imp = bidRequest.imps?.firstOrNull() ?: return null
            // A missing request id returns null from inside the argument list, before any LogEvent
            // is built; status and price stay null for this kind of entry.
            return LogEvent(
                type = type,
                impTagId = imp.tagId,
                format = when {
                    // The checks run in order, so an impression with both native and video is
                    // logged as NATIVE. interstitial == 1 counts only when neither is set, and
                    // anything else, including a null flag, is BANNER.
                    imp.native != null -> AdFormat.NATIVE
                    imp.video != null -> AdFormat.VAST
                    imp.interstitial == 1 -> AdFormat.INTERSTITIAL
                    else -> AdFormat.BANNER
                }.name,
                requestId = bidRequest.id ?: return null,
                responseId = responseId,
                noBidCount = noBidCount,
                duration = summaryTimeMs,
                url = url
            )
        }

        /**
         * Null for an empty log type. The last bid that the holder keeps for the tag and format,
         * if any, gives the request and response ids and the price.
         */
        fun create(
            impTagId: String,
            adFormat: AdFormat,
            duration: Long,
            responseStatusCode: Int,
            resource: String,
            logType: String,
            bidSuccessLogHolder: BidSuccessLogHolder
        ): LogEvent? {
            // Checked first, so an empty type skips the holder lookup entirely.
            if (logType.isEmpty()) return null
            val bidSuccess = bidSuccessLogHolder.getBidSuccess(impTagId, adFormat)
            // With nothing stored for the tag and format, the request id, response id and price
            // are null, but the entry is still made.
            return LogEvent(
                type = logType,
                impTagId = impTagId,
                format = adFormat.name,
                requestId = bidSuccess?.bidRequest?.id,
                responseId = bidSuccess?.bidResponse?.id,
                duration = duration,
                status = responseStatusCode,
                url = resource,
                price = bidSuccess?.bidResponse?.winningBid?.price
            )
        }
    }
}
