package com.solrivia.mobile.legacy.rendering.networking.tracking

import com.solrivia.mobile.legacy.rendering.networking.BaseNetworkTask
import com.solrivia.mobile.legacy.rendering.networking.ResponseHandler

object ServerConnection {
    const val SOLRIVIA_EVENT_URL = "https://rotator.example/sdk/v4/event"

    /** Posts the JSON to the rotator's event endpoint; the outcome goes to the handler. */
    fun fireSolriviaEvent(json: String, handler: ResponseHandler) {
        BaseNetworkTask(handler).execute(SOLRIVIA_EVENT_URL, "POST", json)
    }
}
