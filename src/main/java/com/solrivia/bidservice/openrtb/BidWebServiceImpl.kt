/*
 * Posts a bid request as JSON to one endpoint over Ktor and maps the HTTP outcome to BidSuccess or
 * BidFailure. A timing event is logged on every call that is not cancelled.
 */
package com.solrivia.bidservice.openrtb

import com.solrivia.bidservice.openrtb.request.BidRequest
import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.mobile.logservice.LogEvent
import com.solrivia.mobile.logservice.LogService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class BidWebServiceImpl(
    private val url: String = DEFAULT_BID_URL,
    private val httpClient: HttpClient,
    private val logService: LogService
) : BidWebService {

    /**
     * A null timeoutMillis falls back to 3000 ms, used alike for the connect, request and socket timeouts.
     * Any thrown error, including a timeout or a body-parsing failure, becomes a BidFailure
     * instead of propagating; a cancelled caller gets its cancellation instead.
     */
    override suspend fun getBid(bidRequest: BidRequest, timeoutMillis: Long?): BidResult {
        // For example, a null timeout gives 3000 ms, while 500 gives 500 ms for all three limits.
        val timeoutMs = timeoutMillis ?: 3000L
        // Timing starts before the request, so the summary also covers body parsing and failure
        // handling.
        val requestStartMs = System.currentTimeMillis()
        // Set only on the success branch. It stays null for a 204, any other non-200 status and
        // any thrown error.
        var responseId: String? = null
        val result =
            runCatching {
                val httpResponse: HttpResponse = httpClient.post(url) {
                    timeout {
                        connectTimeoutMillis = timeoutMs
                        requestTimeoutMillis = timeoutMs
                        socketTimeoutMillis = timeoutMs
                    }
                    contentType(ContentType.Application.Json)
                    setBody(bidRequest)
                }

                when {
                    // Checked before the generic status test so that a 204 reports "No fill"
                    // rather than a status error.
                    httpResponse.status == HttpStatusCode.NoContent -> BidFailure(bidRequest, "No fill")

                    // A 500, for example, yields "Error: http status: 500". Other 2xx codes such
                    // as 201 also fail here.
                    httpResponse.status != HttpStatusCode.OK ->
                        BidFailure(
                            bidRequest,
                            "Error: http status: ${httpResponse.status.value}"
                        )

                    else -> {
                        // If parsing throws, control moves to getOrElse before responseId is
                        // assigned.
                        val response: BidResponse = httpResponse.body()
                        // A null id becomes "unknown", which the log still counts as a no-bid.
                        responseId = response.id ?: "unknown"
                        BidSuccess(bidRequest, response)
                    }
                }
            }.getOrElse {
                // Rethrows when this coroutine was cancelled, so no failure is returned and no log
                // event is sent.
                currentCoroutineContext().ensureActive()
                BidFailure(bidRequest, it.message ?: "Request failed")
            }
        val summaryTimeMs = System.currentTimeMillis() - requestStartMs

        // A request without a parsed response id counts as a no-bid
        LogEvent.createForBidRequest(
            bidRequest = bidRequest,
            summaryTimeMs = summaryTimeMs,
            responseId = responseId,
            noBidCount = if (responseId == null || responseId == "unknown") 1 else 0,
            url = url,
            type = "request"
        )?.let { event ->
            logService.send(event)
        }
        // The result is returned whether or not a log event was created.
        return result
    }

    companion object {
        const val DEFAULT_BID_URL = "https://ortb.exchange.example/bid"
    }
}
