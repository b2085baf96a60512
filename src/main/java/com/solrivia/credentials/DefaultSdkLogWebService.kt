/*
 * Sends a batch of SDK logs by two routes: a fire-and-forget event through ServerConnection, then
 * a JSON PUT through the Ktor client. The PUT query carries the platform, version, bundle and ad
 * id from the config provider. Only the PUT decides the returned WebServiceResult.
 */
package com.solrivia.credentials

import com.solrivia.mobile.legacy.rendering.networking.BaseNetworkTask
import com.solrivia.mobile.legacy.rendering.networking.ResponseHandler
import com.solrivia.mobile.legacy.rendering.networking.tracking.ServerConnection
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

class DefaultSdkLogWebService(
    private val httpClient: HttpClient,
    private val sdkConfigProvider: SdkConfigProvider,
) : SdkLogWebService {

    /**
     * Every callback is empty, so no outcome of this event affects what sendLogs returns.
     */
    private fun sendToSolrivia(logs: List<SdkLog>) {
        ServerConnection.fireSolriviaEvent(
            SdkLog.toSolriviaJsonString(logs),
            object : ResponseHandler {
                override fun onResponse(response: BaseNetworkTask.GetUrlResult?) {}

                override fun onError(msg: String?, responseTime: Long) {}

                override fun onErrorWithException(e: Exception?, responseTime: Long) {}
            }
        )
    }

    /**
     * This call runs before the config is read and before the PUT, so the event is fired even when
     * the PUT later fails.
     */
    override suspend fun sendLogs(logs: List<SdkLog>): WebServiceResult<String> {
        sendToSolrivia(logs)

        val sdkConfig = sdkConfigProvider.get()
        val sdkConfigQuery =
            "platform=${sdkConfig.platform}&version=${sdkConfig.version}&bundle=${sdkConfig.bundle}&adid=${sdkConfig.adId}"
        val url = "https://rotator.example/sdk/v4/stat?$sdkConfigQuery"

        return try {
            val httpResponse = httpClient.put(url) {
                contentType(ContentType.Application.Json)
                setBody(logs)
            }

            // Only an exact 200 counts as success. For example, a 204 becomes a failure with the
            // message "http status: 204".
            if (httpResponse.status == HttpStatusCode.OK) {
                WebServiceSuccess(httpResponse.body<String>())
            } else {
                WebServiceFailure(
                    WebServiceError(
                        message = "http status: ${httpResponse.status.value}"
                    )
                )
            }
        } catch (ex: Throwable) {
            // Any Throwable from the request or from reading the body is wrapped with no message.
            WebServiceFailure(
                WebServiceError(
                    exception = ex,
                )
            )
        }
    }
}
