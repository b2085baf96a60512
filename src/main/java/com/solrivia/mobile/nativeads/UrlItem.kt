/*
 * URL with an optional delivery callback; retryTimes is declared in the body, so it stays out of
 * equals and copy.
 */
package com.solrivia.mobile.nativeads

data class UrlItem(
    val url: String,
    val onDelivered: (() -> Unit)? = null
) {
    var retryTimes: Int = 0
}
