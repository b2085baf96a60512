/*
 * The outcome of an interstitial load: the response data on success, or an error message on
 * failure.
 */
package com.solrivia.mobile.interstitialads

import com.solrivia.mobile.ResponseData

sealed class InterstitialLoadResult

data class InterstitialLoadSuccess(val responseData: ResponseData) : InterstitialLoadResult()

data class InterstitialLoadFailure(val error: String) : InterstitialLoadResult()
