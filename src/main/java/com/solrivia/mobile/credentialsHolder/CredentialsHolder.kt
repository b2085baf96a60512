package com.solrivia.mobile.credentialsHolder

import com.solrivia.credentials.CredentialsResponse

/**
 * Holds the credentials of the last start. An IP learned by the ping replaces the response's
 * ip, also when it arrives before the response is set.
 */
object CredentialsHolder {
    @Volatile
    private var ip: String? = null

    @Volatile
    var credentialsResponse: CredentialsResponse? = null
        set(value) {
            field = ip?.let { value?.copy(ip = it) } ?: value
        }

    @JvmName("credentialsResponse")
    fun getCredentialsResponse(): CredentialsResponse? = credentialsResponse

    fun updateIp(ip: String) {
        this.ip = ip
        credentialsResponse = credentialsResponse
    }
}
