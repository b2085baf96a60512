/*
 * Suspending contract for loading credentials for a set of ad formats.
 */
package com.solrivia.credentials

interface CredentialsService {
    suspend fun loadCredentials(formats: Array<AdFormat>): CredentialsResult
}
