/*
 * Full-screen ad base shared by subclasses. Each subclass supplies a format name, a rewarded flag
 * and two config lookups into the credentials. load runs on a main-thread coroutine: it waits for
 * init, injects fields, sizes the request to the screen's virtual width and height, and stores the
 * winning bid. show uses that bid once and presents it in a dialog with the creative and a close
 * button. Dismissing the dialog goes through onDismissed, which subclasses may extend, and destroy
 * closes without it.
 */
package com.solrivia.mobile.interstitialads

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.AdSize
import com.solrivia.bidservice.BidService
import com.solrivia.bidservice.DeviceDataService
import com.solrivia.bidservice.ResponseCache
import com.solrivia.bidservice.openrtb.response.BidResponse
import com.solrivia.credentials.AdFormatConfig
import com.solrivia.credentials.AdNetworkConfig
import com.solrivia.credentials.CredentialsResponse
import com.solrivia.credentials.LogService
import com.solrivia.credentials.SdkLog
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
 * A full-screen ad sized to the screen. load keeps the winning bid; show presents its creative in
 * a full-screen dialog with a close button, fires the burl and calls onDisplayed.
 */
abstract class BaseInterstitialAd(protected val activity: Activity) {

    @Inject
    lateinit var deviceDataService: DeviceDataService

    @Inject
    lateinit var bidService: BidService

    /**
     * show uses responseCache only after a successful load, and a successful load means injection
     * has already run.
     */
    @Inject
    lateinit var responseCache: ResponseCache

    @Inject
    lateinit var logService: LogService

    /**
     * onFailed fires both when show finds no loaded bid and when the creative's main page fails to
     * load.
     */
    var onDisplayed: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null
    var onFailed: ((String) -> Unit)? = null

    /**
     * Callbacks run on the main thread because of this dispatcher. SupervisorJob keeps one failed
     * child from cancelling later loads.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The loaded bid waiting for show. show and destroy clear it, and the next successful load
     * replaces it. A failed load leaves an earlier bid in place.
     */
    private var bidResponse: BidResponse? = null
    /**
     * The dialog on screen, or null. The dismiss listener and destroy clear it.
     */
    private var dialog: Dialog? = null

    /** The format name of the SDK logs, as the credentials request names it. */
    internal abstract val formatName: String
    /**
     * This is passed to requestCreative. When true, the bid floor cache is not used.
     */
    internal abstract val isRewarded: Boolean

    /**
     * Used only to build the session id for failure logs.
     */
    internal abstract fun adFormatConfig(credentialsResponse: CredentialsResponse): AdFormatConfig?

    internal abstract fun adNetworkConfig(credentialsResponse: CredentialsResponse): AdNetworkConfig?

    /**
     * A failed load sends an SDK log. The callback runs on the main thread.
     */
    fun load(loadParams: LoadParams, callback: (InterstitialLoadResult) -> Unit) {
        scope.launch {
            SolriviaMobile.awaitInit()
            // Injection waits for init and repeats on every load.
            Initialization.solriviaMobileComponent?.inject(this@BaseInterstitialAd)
            // For example, a 360 by 800 virtual screen requests AdSize(360, 800).
            val (width, height) = deviceDataService.getScreenVirtualWidthAndHeight()

            // The subclass's adNetworkConfig picks the network config that supplies publisher,
            // timeouts and the floor check.
            val result = bidService.requestCreative(
                activity,
                loadParams,
                AdFormat.INTERSTITIAL,
                AdSize(width, height),
                isRewarded,
                ::adNetworkConfig
            )

            // Success only stores the bid, and nothing is shown until show is called. Failure logs
            // provider-not-shown with status -2. Its session id is null when no credentials are
            // held.
            callback(result.fold(
                onSuccess = {
                    bidResponse = it
                    InterstitialLoadSuccess(ResponseData(price = it.winningBid?.price))
                },
                onFailure = {
                    logService.send(
                        SdkLog(
                            error = SdkLog.Error(LogService.ERROR_PROVIDER_NOT_SHOWN),
                            status = -2,
                            format = formatName,
                            sessionId = CredentialsHolder.credentialsResponse?.let(::adFormatConfig)?.generateSessionId()
                        )
                    )
                    InterstitialLoadFailure(it.message.orEmpty())
                }
            ))
        }
    }

    /**
     * Shows the loaded ad once; without one, onFailed is called instead.
     */
    fun show() {
        // Without a loaded bid, show reports the problem and returns with no other effect.
        val response = bidResponse ?: run {
            onFailed?.invoke("Ad is not loaded")
            return
        }
        // Clearing the bid before building the dialog makes a second show fail with the not-loaded
        // message instead of showing the same bid again.
        bidResponse = null
        responseCache.remove(listOf(AdFormat.INTERSTITIAL))

        // The creative fills the frame. The close button is added afterwards, so it is drawn above
        // the creative in the top end corner.
        val content = FrameLayout(activity)
        content.addView(
            activity.creativeWebView(
                response.winningBid?.adm.orEmpty(),
                onClicked = { onClicked?.invoke() },
                onFailed = { onFailed?.invoke(it) }
            ),
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        content.addView(
            Button(activity).apply {
                text = "Close"
                // Closing goes through dismiss, so the dismiss listener and onDismissed run.
                setOnClickListener { dialog?.dismiss() }
            },
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END)
        )
        // Any dismissal, including the back key, clears the field before onDismissed runs.
        dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(content)
            setOnDismissListener {
                dialog = null
                onDismissed()
            }
            show()
        }
        // The burl and onDisplayed fire only after the dialog's show call, and only once per
        // loaded bid.
        response.trackBUrl()
        onDisplayed?.invoke()
    }

    /**
     * The default only forwards to onClosed. An override that skips super stops onClosed from
     * firing.
     */
    internal open fun onDismissed() {
        onClosed?.invoke()
    }

    /**
     * Drops the loaded ad and closes a shown one without calling onClosed.
     */
    fun destroy() {
        scope.cancel()
        bidResponse = null
        // Removing the listener before dismissing is what keeps this dismissal away from
        // onDismissed.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
    }
}
