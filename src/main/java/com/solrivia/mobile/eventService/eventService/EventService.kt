package com.solrivia.mobile.eventService.eventService

import android.content.Context
import com.solrivia.mobile.eventService.EventServiceParamsProvider
import com.solrivia.mobile.eventService.sendEventService.SendEventService
import com.solrivia.mobile.legacy.LogUtil

interface EventService {
    suspend fun sendEvent(eventName: String, params: Map<String, String>?)
}

/**
 * Sends the event with the app and device parameters; the caller's parameters win on a clash.
 * An event without a name is not sent.
 */
class DefaultEventService(
    context: Context,
    private val sendEventService: SendEventService,
    private val eventServiceParamsProvider: EventServiceParamsProvider
) : EventService {
    private val packageName = context.packageName

    override suspend fun sendEvent(eventName: String, params: Map<String, String>?) {
        if (eventName.isBlank()) {
            LogUtil.error("EventService", "Event of $packageName not sent: empty name")
            return
        }
        sendEventService.send(eventName, eventServiceParamsProvider.getParams() + params.orEmpty())
    }
}
