package com.solrivia.mobile.legacy.rendering.networking

import com.solrivia.mobile.legacy.LogUtil

/**
 * Tells the exchange that its bid was shown: GETs the burl with the price in place of
 * ${AUCTION_PRICE}.
 */
class DisplayNotifier(private val bUrl: String) {
    fun notifyDisplay(price: String) {
        val url = bUrl.replace(AUCTION_PRICE_MACRO, price)
        BaseNetworkTask(object : ResponseHandler {
            override fun onResponse(response: BaseNetworkTask.GetUrlResult?) {}

            override fun onError(msg: String?, responseTime: Long) {
                LogUtil.error(TAG, "burl failed: $msg")
            }

            override fun onErrorWithException(e: Exception?, responseTime: Long) {
                LogUtil.error(TAG, "burl failed: ${e?.message}")
            }
        }).execute(url)
    }

    private companion object {
        const val TAG = "DisplayNotifier"
        const val AUCTION_PRICE_MACRO = "\${AUCTION_PRICE}"
    }
}
