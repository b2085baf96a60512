/*
 * Binds a native ad to an Android View, so that a tap on the view opens the ad's click URL and
 * reports the click.
 */
package com.solrivia.mobile.nativeads

import android.view.View
import com.solrivia.bidservice.ResponseCache
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.openNativeIntent

class NativeAdItem(
    loadParams: LoadParams,
    nativeAdData: NativeAdData,
    visibilityDetectorBuilder: AndroidVisibilityDetector.Builder,
    responseCache: ResponseCache
) : BaseNativeAdItem<View>(loadParams, nativeAdData, visibilityDetectorBuilder, responseCache) {

    override fun handleClick(view: View) {
        val url = nativeAdData?.clickUrl
        // A null or empty click URL makes the tap do nothing. Click trackers fire only when
        // openNativeIntent reports that the URL was opened.
        if (url.isNullOrEmpty()) return
        if (url.openNativeIntent(view.context)) {
            fireClickTrackers()
        }
    }

    override fun setClickListener(view: View) {
        view.setOnClickListener {
            handleClick(it)
        }
    }
}
