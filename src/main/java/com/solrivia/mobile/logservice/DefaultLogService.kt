/*
 * Sends log events to a remote HTTP endpoint as a gzip-compressed JSON array, in the background.
 * send wraps one event in a list and passes it to sendWithKtor, which launches a coroutine,
 * serializes and compresses the list, and posts it with the shared Ktor client. Failures are
 * logged, not thrown. cleanup cancels the scope and closes the client, so sends after it cannot
 * succeed.
 */
package com.solrivia.mobile.logservice

import com.solrivia.mobile.legacy.LogUtil
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class DefaultLogService @Inject constructor(
    private val json: Json
) : LogService {

    companion object {
        const val LOGS_URL: String = "https://logs.adnetwork.example/logs"
    }

    /**
     * SupervisorJob keeps one failed send from cancelling the scope and later sends; the IO
     * dispatcher keeps compression and network work off the caller's thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    private val httpClient = HttpClient(Android) {
        install(ContentNegotiation) {
            json()
        }
    }

    private fun compressGzip(data: String): ByteArray {
        ByteArrayOutputStream().use { byteArrayOutputStream ->
            GZIPOutputStream(byteArrayOutputStream).use { gzipOutputStream ->
                gzipOutputStream.write(data.toByteArray(Charsets.UTF_8))
            }
            // Read only after the inner use has closed the gzip stream, which writes the final
            // block and trailer; reading earlier would give an incomplete archive.
            return byteArrayOutputStream.toByteArray()
        }
    }

    private fun configureLogging(config: LoggingConfig) {
        config.logger = Logger.SIMPLE
        config.level = LogLevel.ALL
    }

    private fun sendWithKtor(logEvents: List<LogEvent>) {
        coroutineScope.launch {
            try {
                // Always encodes an array, so one event becomes "[{...}]".
                val jsonBody = json.encodeToString(ListSerializer(LogEvent.serializer()), logEvents)
                val body = compressGzip(jsonBody)

                // Content-Length is set by the engine from the byte array body
                val statement = httpClient.preparePost {
                    url(LOGS_URL)
                    contentType(ContentType.Application.Json)
                    // Content-Type still describes the JSON inside; this header tells the server
                    // the bytes are gzip.
                    header("Content-Encoding", "gzip")
                    setBody(body)
                }
                statement.execute()
            } catch (exception: Exception) {
                LogUtil.error("Ktor error: ${exception.message}")
                exception.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    override fun cleanup() {
        // Cancelling first stops in-flight posts before their client is closed.
        coroutineScope.cancel()
        httpClient.close()
    }

    override fun send(logEvent: LogEvent) {
        // Returns at once; delivery happens later with no result reported.
        sendWithKtor(listOf(logEvent))
    }
}
