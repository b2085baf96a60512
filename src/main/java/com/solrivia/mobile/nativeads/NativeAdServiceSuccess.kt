/*
 * Successful native ad service result, bundling load parameters, bid response and parsed ad data.
 */
package com.solrivia.mobile.nativeads

import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.mobile.LoadParams

internal data class NativeAdServiceSuccess(
    val loadParams: LoadParams,
    val bidResponse: BidResponse,
    val nativeAdData: NativeAdData
) : NativeAdServiceResult()
