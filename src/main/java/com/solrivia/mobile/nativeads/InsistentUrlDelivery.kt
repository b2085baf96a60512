/*
 * Sends queued URLs as GET requests from one background coroutine and retries the ones that fail.
 * deliver adds an item and starts the loop when none is running. The loop takes the head item and
 * calls onDelivered on a success status; otherwise it puts the item back at the tail with a raised
 * retry count. It then waits before taking the next item. The urls list and job are shared with
 * callers under the list's lock.
 */
package com.solrivia.mobile.nativeads

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class InsistentUrlDelivery(
    private val httpClient: HttpClient = HttpClient { },
    private val retryWaitMillis: Long = TOTAL_RETRY_WAIT_INTERVAL_MILLISECONDS
) {
    // Non-null while a delivery loop is running; deliver launches a new loop only when this is
    // null.
    private var job: Job? = null

    private val urls = mutableListOf<UrlItem>()

    private fun startDelivery() {
        if (job != null) return

        job = CoroutineScope(Dispatchers.IO).launch {
            do {
                if (urls.isEmpty()) break
                if (!isActive) break

                // Failed items go back to the tail, so other queued URLs get a turn before a
                // retry.
                val urlItem = synchronized(urls) { urls.removeAt(0) }
                // Items that already used up their retries are dropped
                if (urlItem.retryTimes < TOTAL_RETRY_TIMES) {
                    // Any thrown exception yields a null response and is handled as a failure.
                    val response = runCatching {
                        HttpStatement(
                            HttpRequestBuilder().apply {
                                url(urlItem.url)
                                method = HttpMethod.Get

                            },
                            httpClient
                        ).execute()

                    }.getOrNull()

                    if (response?.status?.isSuccess() == true) {
                        urlItem.onDelivered?.invoke()

                    } else {
                        // Example with the default of 3: failures at counts 0, 1 and 2 raise the
                        // count to 3, and the item is dropped the next time it is taken, so a URL
                        // gets at most three attempts.
                        urlItem.retryTimes++
                        synchronized(urls) { urls.add(urlItem) }
                    }
                }

                // Checked and cleared under the lock that deliver holds, so an item queued meanwhile
                // is either seen here or starts a fresh loop.
                if (synchronized(urls) { urls.isNotEmpty().also { if (!it) job = null } }) {
                    // The wait follows successes too, so requests are spaced by retryWaitMillis,
                    // which is 10 s by default.
                    delay(retryWaitMillis)

                } else {
                    // Clearing job above lets the next deliver call start a fresh loop.
                    break
                }

            } while (true)
        }
    }

    fun deliver(urlItem: UrlItem) = synchronized(urls) {
        urls.add(urlItem)
        startDelivery()
    }

    private fun HttpClientConfig<*>.installLogging() = install(Logging) {
        logger = Logger.SIMPLE
        level = LogLevel.ALL
    }

    companion object {
        const val TOTAL_RETRY_WAIT_INTERVAL_MILLISECONDS = 10_000L
        const val TOTAL_RETRY_TIMES = 3
    }
}
