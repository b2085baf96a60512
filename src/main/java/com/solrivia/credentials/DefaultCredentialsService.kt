/*
 * Fetches credentials through the mediation web service and keeps the last good raw response in
 * local storage as a fallback. loadCredentials sends the format names and the open date. A
 * successful call is parsed and cached only when its status is OK, while any web failure is
 * answered from the cached copy.
 */
package com.solrivia.credentials

import android.content.Context
import java.util.Date

internal class DefaultCredentialsService(
    context: Context,
    private val mediationWebService: MediationWebService
) : CredentialsService {

    companion object {
        private const val PROVIDER_PARAMS = "providerParams"
    }

    /**
     * Holding the application context keeps this service from retaining a shorter-lived context.
     */
    private val context = context.applicationContext

    private fun doOnSuccess(response: String): CredentialsResult {
        val credentialsResponse = CredentialsResponse.fromJsonString(response)
            ?: return CredentialsFailure("Response is not valid")

        // A non-OK or unparsable reply returns failure without overwriting the cache, so an
        // earlier good response stays usable.
        return if (!credentialsResponse.isStatusOk) {
            CredentialsFailure(credentialsResponse.status ?: "unknown")
        } else {
            Utilities.saveStringLocalData(context, PROVIDER_PARAMS, response)
            CredentialsSuccess(credentialsResponse)
        }
    }

    private fun doOnError(): CredentialsResult {
        // The cached text is parsed again, and a missing or unparsable entry becomes a failure.
        return Utilities.readStringLocalData(context, PROVIDER_PARAMS)
            ?.let { CredentialsResponse.fromJsonString(it) }
            ?.let { CredentialsSuccess(it) }
            ?: CredentialsFailure("No params in cache")
    }

    override suspend fun loadCredentials(formats: Array<AdFormat>): CredentialsResult {
        val credentialsRequest = CredentialsRequest(formats.map { it.formatName }, getOpenDate())

        val result = mediationWebService.getCredentialsRaw(credentialsRequest)

        return when (result) {
            is WebServiceSuccess -> doOnSuccess(result.response)
            is WebServiceFailure -> doOnError()
        }
    }

    private fun getOpenDate(): Date {
        return Utilities.getOpenDate(context)
    }
}
