/*
 * Module-internal CredentialsResult variant that carries only an error description string.
 */
package com.solrivia.credentials

internal data class CredentialsFailure(val error: String) : CredentialsResult()
