/*
 * Outcome of a banner load: response data on success, or a failure message.
 */
package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ResponseData

sealed class BannerLoadResult

data class BannerLoadSuccess(val responseData: ResponseData) : BannerLoadResult()

data class BannerLoadFailure(val error: String) : BannerLoadResult()
