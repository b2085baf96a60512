package com.solrivia.mobile.legacy.rendering.networking

/**
 * Outcome of a BaseNetworkTask; responseTime is in milliseconds.
 */
interface ResponseHandler {
    fun onResponse(response: BaseNetworkTask.GetUrlResult?)

    fun onError(msg: String?, responseTime: Long)

    fun onErrorWithException(e: Exception?, responseTime: Long)
}
