/*
 * Describes a web service failure through an optional exception and message.
 */
package com.solrivia.credentials

internal data class WebServiceError(
    val exception: Throwable? = null,
    val message: String? = null,
)
