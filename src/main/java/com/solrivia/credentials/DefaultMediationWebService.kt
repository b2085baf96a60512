/*
 * Builds the credentials query URL from the SDK config and the request, sends it as a GET with
 * ktor, and wraps the outcome. Status 200 yields the body text as success, while any other status
 * or any thrown error yields a failure.
 */
package com.solrivia.credentials

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

internal class DefaultMediationWebService(
    private val httpClient: HttpClient,
    private val sdkConfigProvider: SdkConfigProvider
) : MediationWebService {

    override suspend fun getCredentialsRaw(request: CredentialsRequest): WebServiceResult<String> {
        val config = sdkConfigProvider.get()

        // Each format becomes its own repeated parameter; for example, formats [a, b] end the URL
        // with format=a&format=b.
        val url = with(config) {
            "https://rotator.mediation.example/sdk/v4/credentials?" +
                "platform=$platform&" +
                "version=$version&" +
                "bundle=$bundle&" +
                "adid=$adId&" +
                "plugin=$plugin&" +
                "open_date=${request.getOpenDate()}&" +
                "user_id=$userId&" +
                request.formats.joinToString("&") { "format=$it" }
        }

        // Throwable is caught so that network and body-reading errors reach the caller as a
        // failure value rather than as an exception.
        return try {
            val response = httpClient.get(url) {
                contentType(ContentType.Application.Json)
            }

            if (response.status != HttpStatusCode.OK) {
                WebServiceFailure(WebServiceError(message = "http status: ${response.status.value}"))
            } else {
                WebServiceSuccess(response.body<String>())
            }
        } catch (e: Throwable) {
            WebServiceFailure(WebServiceError(exception = e))
        }
    }
}
