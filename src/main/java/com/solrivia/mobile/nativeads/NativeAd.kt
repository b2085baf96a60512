/*
 * Loads a native ad on the IO dispatcher and wraps the service result for callers. load waits for
 * SDK init, injects the lateinit services and fills in a user id from the context when none was
 * given. A service success becomes a NativeAdSuccess carrying the winning price and an item with a
 * visibility detector and the response cache. A failure is logged and returned as NativeAdFailure.
 * The callback overload runs the same path and hands the result over on the main thread.
 */
package com.solrivia.mobile.nativeads

import android.content.Context
import android.view.View
import com.solrivia.bidservice.BidService
import com.solrivia.bidservice.ResponseCache
import com.solrivia.credentials.LogService
import com.solrivia.credentials.SdkLog
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.Initialization
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.UserIdProvider
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NativeAd(context: Context) : NativeAdLoader<View> {

    /**
     * Held weakly so the ad does not keep the context alive; once the context is collected, no
     * user id is looked up.
     */
    private val contextRef = WeakReference(context)

    @Inject
    lateinit var bidService: BidService

    @Inject
    lateinit var responseCache: ResponseCache

    @Inject
    lateinit var logService: LogService

    /**
     * Lazy so it is built only after injection has set bidService during the first load.
     */
    private val nativeAdService by lazy {
        NativeAdService(bidService, CredentialsHolder)
    }

    /**
     * Computed once, when the first failure is logged; null when no credentials or native format
     * config are present.
     */
    private val sessionId by lazy {
        CredentialsHolder.credentialsResponse?.nativeAdFormatConfig?.generateSessionId()
    }

    override suspend fun load(loadParams: LoadParams): NativeAdResult<View> = withContext(Dispatchers.IO) {
        SolriviaMobile.awaitInit()

        // Must run before the lazy service and the lateinit fields below are touched.
        Initialization.solriviaMobileComponent?.inject(this@NativeAd)

        val loadParamsWithUserId = loadParams.copy(
            userId = loadParams.userId ?: contextRef.get()?.let { UserIdProvider.getUserId(it) }
        )

        nativeAdService.load(loadParamsWithUserId).let {
            when (it) {
                is NativeAdServiceSuccess ->
                    NativeAdSuccess(
                        ResponseData(
                            price = it.bidResponse.winningBid?.price
                        ),

                        NativeAdItem(
                            loadParams = it.loadParams,
                            nativeAdData = it.nativeAdData,
                            visibilityDetectorBuilder = AndroidVisibilityDetector.Builder(),
                            responseCache = responseCache
                        )
                    )

                is NativeAdServiceFailure -> {
                    logService.send(
                        SdkLog(
                            error = SdkLog.Error(LogService.ERROR_PROVIDER_NOT_SHOWN),
                            status = -2,
                            format = "native",
                            sessionId = sessionId
                        )
                    )

                    NativeAdFailure(error = it.error)

                }
            }
        }
    }

    override fun load(
        loadParams: LoadParams,
        callback: (result: NativeAdResult<View>) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The suspend load switches to IO itself, so the callback receives its result on the
            // main thread.
            callback(load(loadParams))
        }
    }
}
