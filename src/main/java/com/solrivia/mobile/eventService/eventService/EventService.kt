package com.solrivia.mobile.eventService.eventService

import android.content.Context
import com.solrivia.mobile.eventService.EventServiceParamsProvider
import com.solrivia.mobile.eventService.sendEventService.SendEventService

interface EventService {
    suspend fun sendEvent(eventName: String, params: Map<String, String>?)
}

/**
 * Sends the event with the app and device parameters; the caller's parameters win on a clash.
 * The context is the component's application context, which the params provider already reads.
 */
class DefaultEventService(
    context: Context,
    private val sendEventService: SendEventService,
    private val eventServiceParamsProvider: EventServiceParamsProvider
) : EventService {
    override suspend fun sendEvent(eventName: String, params: Map<String, String>?) {
        sendEventService.send(eventName, eventServiceParamsProvider.getParams() + params.orEmpty())
    }
}
