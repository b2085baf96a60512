/*
 * Suspending contract that sends a batch of SDK logs and returns the raw response.
 */
package com.solrivia.credentials

interface SdkLogWebService {
    suspend fun sendLogs(logs: List<SdkLog>): WebServiceResult<String>
}
