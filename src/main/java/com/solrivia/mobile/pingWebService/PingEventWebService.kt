package com.solrivia.mobile.pingWebService

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.Serializable

/**
 * Pings the rotator, which answers with the IP it sees.
 */
interface PingEventWebService {
    /** The IP the server saw, or null on any failure. */
    suspend fun sendPing(): String?
}

class PingEventWebServiceImpl(private val httpClient: HttpClient) : PingEventWebService {
    @Serializable
    private data class PingResponse(val ip: String? = null)

    override suspend fun sendPing(): String? = try {
        val response = httpClient.get(PING_URL)
        if (response.status == HttpStatusCode.OK) response.body<PingResponse>().ip else null
    } catch (e: Exception) {
        null
    }

    companion object {
        const val PING_URL = "https://rotator.example/sdk/v4/ping"
    }
}
