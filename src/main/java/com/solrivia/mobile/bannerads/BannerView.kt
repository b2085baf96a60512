/*
 * A banner view that loads one creative at a time and ties session logging to whether that
 * creative is on screen. load runs on a main-thread coroutine scope. It waits for SDK init,
 * injects its fields from the component, then asks for a banner bid through requestCreative using
 * the banner network config. Success swaps the creative into the view and asks the response cache
 * to drop the banner format. show, destroy, attach, detach and both visibility callbacks all call
 * updateSession. updateSession turns the shown state into resume or pause calls only when that
 * state changes.
 */
package com.solrivia.mobile.bannerads

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.AdSize
import com.solrivia.bidservice.BidService
import com.solrivia.bidservice.ResponseCache
import com.solrivia.credentials.LogService
import com.solrivia.credentials.SdkLog
import com.solrivia.credentials.SessionLoggerService
import com.solrivia.mobile.Initialization
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.creativeWebView
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.mobile.requestCreative
import com.solrivia.mobile.trackBUrl
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A banner an app puts in its layout. load shows the winning creative inside the view, fires its
 * burl and calls onDisplayed. The banner session runs while the banner is shown in a window.
 */
class BannerView(context: Context) : FrameLayout(context) {

    @Inject
    lateinit var responseCache: ResponseCache

    @Inject
    lateinit var bidService: BidService

    @Inject
    lateinit var logService: LogService

    /**
     * updateSession checks this with isInitialized, because attach and visibility callbacks can
     * arrive before load has injected it.
     */
    @Inject
    internal lateinit var sessionLoggerService: SessionLoggerService

    /**
     * Optional listeners set by the app. A null listener means that event is simply not reported.
     */
    var onDisplayed: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null
    var onFailed: ((String) -> Unit)? = null

    /**
     * Load callbacks run on the main thread because of this dispatcher. SupervisorJob keeps one
     * failed child from cancelling the scope for later loads. destroy cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The creative currently in the view. It is null before the first successful load and after
     * destroy.
     */
    private var creative: WebView? = null
    /**
     * The last shown state reported to the session logger. Comparing against it is what limits
     * resume and pause to real changes.
     */
    private var sessionResumed = false

    /**
     * Logs the banner load pseudo-error, then 92786 when the load fails. The callback runs on the
     * main thread.
     */
    fun load(bannerSize: BannerSize, loadParams: LoadParams, callback: (BannerLoadResult) -> Unit) {
        // The caller returns at once and receives the outcome only through callback.
        scope.launch {
            SolriviaMobile.awaitInit()
            // Injection waits until init has finished. It runs again on every load, resetting the
            // fields to what the component provides.
            Initialization.solriviaMobileComponent?.inject(this@BannerView)
            sendLog(LogService.PSEUDOERROR_BANNER_LOAD)

            // isRewarded keeps its false default here, so the bid floor cache may be used when the
            // credentials enable it.
            val result = bidService.requestCreative(
                context,
                loadParams,
                AdFormat.BANNER,
                AdSize(bannerSize.width, bannerSize.height)
            ) { it.bannerConfig }

            // On success the steps run in this order: show the creative, drop the cached banner
            // response, fire the burl, call onDisplayed, then hand the result to callback. A
            // failed load leaves any earlier creative in place, and a null error message becomes
            // an empty string.
            callback(result.fold(
                onSuccess = { bidResponse ->
                    show(bidResponse.winningBid?.adm.orEmpty())
                    responseCache.remove(listOf(AdFormat.BANNER))
                    bidResponse.trackBUrl()
                    onDisplayed?.invoke()
                    BannerLoadSuccess(ResponseData(price = bidResponse.winningBid?.price))
                },
                onFailure = {
                    sendLog(LogService.PSEUDOERROR_BANNER_FAILED_TO_LOAD)
                    BannerLoadFailure(it.message.orEmpty())
                }
            ))
        }
    }

    private fun show(adm: String) {
        // Any earlier creative is removed from the layout before the new full-size WebView is
        // added. The session check that follows can resume logging, because a creative now exists.
        creative?.let { removeView(it) }
        creative = context.creativeWebView(
            adm,
            onClicked = { onClicked?.invoke() },
            onFailed = { onFailed?.invoke(it) }
        ).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        updateSession()
    }

    private fun sendLog(code: Int) {
        // The session id comes from the banner format config in the current credentials. Without
        // credentials it is null, and the log is still sent.
        logService.send(
            SdkLog(
                error = SdkLog.Error(code),
                format = "banner",
                sessionId = CredentialsHolder.credentialsResponse?.bannerAdFormatConfig?.generateSessionId()
            )
        )
    }

    /**
     * The session is resumed while a creative is shown in a visible window and paused otherwise.
     */
    private fun updateSession() {
        // Until injection, calls return here with no effect, so sessionResumed stays false.
        if (!::sessionLoggerService.isInitialized) return
        // All five conditions must hold. For example, a view that is attached and visible but has
        // no completed load counts as not shown.
        val shown = creative != null && isAttachedToWindow && windowVisibility == View.VISIBLE && isShown
        // Example: shown after not shown resumes, not shown after shown pauses, and an unchanged
        // state sends nothing.
        if (shown && !sessionResumed) sessionLoggerService.resumeSession()
        if (!shown && sessionResumed) sessionLoggerService.pauseSession()
        sessionResumed = shown
    }

    /**
     * Each lifecycle override calls super first, then rechecks the shown state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateSession()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateSession()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateSession()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateSession()
    }

    /**
     * Removes the creative, calling onClosed when one was shown, and stops loading.
     */
    fun destroy() {
        // Pending loads are cancelled first. onClosed fires only when a creative was present. The
        // final updateSession pauses a resumed session, because creative is now null.
        scope.cancel()
        creative?.let {
            removeView(it)
            it.destroy()
            creative = null
            onClosed?.invoke()
        }
        updateSession()
    }
}
