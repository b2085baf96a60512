/*
 * Module-internal CredentialsResult variant that wraps a successful CredentialsResponse payload.
 */
package com.solrivia.credentials

internal data class CredentialsSuccess(val credentialsResponse: CredentialsResponse) : CredentialsResult()
