/*
 * Suspending contract that supplies the mediation SDK configuration on demand.
 */
package com.solrivia.credentials

interface SdkConfigProvider {
    suspend fun get(): MediationSdkConfig
}
