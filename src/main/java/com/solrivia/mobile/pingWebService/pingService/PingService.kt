package com.solrivia.mobile.pingWebService.pingService

import com.solrivia.mobile.pingWebService.PingEventWebService

interface PingService {
    /** The device's current IP as the server sees it, or null when the ping fails. */
    suspend fun ping(): String?
}

class DefaultPingService(private val pingEventWebService: PingEventWebService) : PingService {
    override suspend fun ping(): String? = pingEventWebService.sendPing()?.takeIf { it.isNotEmpty() }
}
