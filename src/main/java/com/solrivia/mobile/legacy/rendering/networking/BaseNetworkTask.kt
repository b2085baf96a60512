/*
 * Sends one HTTP request for each execute call on a shared cached thread pool. It reads the
 * connect and read timeouts from PrebidMobile when the request is sent. It reports the outcome to
 * the ResponseHandler given at construction.
 */
package com.solrivia.mobile.legacy.rendering.networking

import com.solrivia.mobile.legacy.PrebidMobile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Runs one HTTP request on a background thread with the legacy layer's timeouts. A 2xx status
 * goes to onResponse, any other to onError, a thrown error to onErrorWithException.
 */
class BaseNetworkTask(private val handler: ResponseHandler) {

    class GetUrlResult(val statusCode: Int, val responseString: String)

    fun execute(url: String, method: String = "GET", body: String? = null) {
        /**
         * execute returns at once, and every handler callback runs on a pool thread rather than on
         * the caller's thread.
         */
        executor.execute {
            val start = System.currentTimeMillis()
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // The timeouts are read on each run, so a later setTimeoutMillis or
                // setSocketTimeoutMillis affects only requests started after it.
                connection.connectTimeout = PrebidMobile.timeoutMillis
                connection.readTimeout = PrebidMobile.socketTimeoutMillis
                connection.requestMethod = method
                // Only a non-null body turns on output and sends it as JSON; a request with no
                // body writes nothing.
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    // The body is encoded as UTF-8, which is Kotlin's default, and the stream is
                    // closed before the status is read.
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                // Reading responseCode sends the request and waits for the status, so a connect or
                // read timeout surfaces here and goes to the catch.
                val status = connection.responseCode
                val time = System.currentTimeMillis() - start
                if (status in 200..299) {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    handler.onResponse(GetUrlResult(status, response))
                } else {
                    // The error body is not read; only the status goes into the message, and the
                    // time is measured up to the status.
                    handler.onError("http status: $status", time)
                }
                connection.disconnect()
            } catch (e: Exception) {
                // Any exception thrown in the block ends here with the time since start, including
                // one thrown from the handler's onResponse or onError.
                handler.onErrorWithException(e, System.currentTimeMillis() - start)
            }
        }
    }

    private companion object {
        /**
         * One pool is shared by all tasks; a cached pool starts threads as needed and reuses idle
         * ones.
         */
        val executor = Executors.newCachedThreadPool()
    }
}
