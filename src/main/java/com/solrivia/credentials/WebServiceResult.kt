package com.solrivia.credentials

/**
 * Outcome of a web service call: WebServiceSuccess with the response or WebServiceFailure.
 */
sealed class WebServiceResult<ResponseType>
