/*
 * Success variant of WebServiceResult, carrying the response value of the given type.
 */
package com.solrivia.credentials

internal data class WebServiceSuccess<ResponseType>(val response: ResponseType) : WebServiceResult<ResponseType>()
