package com.solrivia.mobile

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView showing the bid's HTML markup. A link the user follows opens outside the app and
 * counts as a click; a failed page load reports its error.
 */
internal fun Context.creativeWebView(
    adm: String,
    onClicked: () -> Unit,
    onFailed: (String) -> Unit
): WebView = WebView(this).apply {
    webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (request.url.toString().openNativeIntent(view.context)) onClicked()
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) onFailed(error.description.toString())
        }
    }
    loadDataWithBaseURL(null, adm, "text/html", "utf-8", null)
}
