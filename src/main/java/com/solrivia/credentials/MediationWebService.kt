/*
 * Suspending contract that fetches credentials as an unparsed string result.
 */
package com.solrivia.credentials

interface MediationWebService {
    suspend fun getCredentialsRaw(request: CredentialsRequest): WebServiceResult<String>
}
