package com.solrivia.credentials

/**
 * Outcome of CredentialsService.loadCredentials: CredentialsSuccess or CredentialsFailure.
 */
sealed class CredentialsResult
