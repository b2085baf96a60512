/*
 * Posts one named event with its string parameters as JSON to a fixed events endpoint. send
 * serializes an Event holding the name and the params and reports whether the status is in the 2xx
 * range. Any exception thrown during the call is logged and turned into false instead of being
 * propagated.
 */
package com.solrivia.mobile.eventService.sendEventService

import com.solrivia.mobile.legacy.LogUtil
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable

interface SendEventService {
    /** True when the events endpoint accepted the event. */
    suspend fun send(eventName: String, params: Map<String, String>): Boolean
}

class SendEventServiceImpl(private val httpClient: HttpClient) : SendEventService {
    @Serializable
    private data class Event(val event: String, val params: Map<String, String>)

    override suspend fun send(eventName: String, params: Map<String, String>): Boolean = try {
        httpClient.post(EVENTS_URL) {
            contentType(ContentType.Application.Json)
            setBody(Event(eventName, params))
        }.status.isSuccess()
    } catch (e: Exception) {
        LogUtil.error("SendEventService", "Event $eventName not sent: ${e.message}")
        false
    }

    companion object {
        const val EVENTS_URL = "https://logs.adnetwork.example/events"
    }
}
