/*
 * Failure variant of WebServiceResult, wrapping the WebServiceError that describes it.
 */
package com.solrivia.credentials

internal data class WebServiceFailure<ResponseType>(val error: WebServiceError) : WebServiceResult<ResponseType>()
