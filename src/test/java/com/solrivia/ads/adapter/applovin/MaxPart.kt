/*
 * Test doubles for the MAX side of the adapter. A parameters object answers both load and
 * initialization queries from constructor values. A single dynamic proxy implements all four ad
 * listener interfaces and records each callback in order. Tests read that record with names and
 * arg to check which callbacks fired and with what first argument.
 */
package com.solrivia.ads.adapter.applovin

import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** MAX's part: the parameters MAX hands the adapter; the privacy flags are null when not set. */
class MaxParameters(
    private val placementId: String?,
    private val doNotSell: Boolean? = null,
    private val consent: Boolean? = null,
    private val ageRestricted: Boolean? = null
) : MaxAdapterResponseParameters, MaxAdapterInitializationParameters {
    override fun getThirdPartyAdPlacementId() = placementId
    override fun isDoNotSell() = doNotSell
    override fun hasUserConsent() = consent
    override fun isAgeRestrictedUser() = ageRestricted
}

/** MAX's listeners, all four in one: each call is recorded as (method name, first argument). */
class MaxListener(private val onCall: (String, Any?) -> Unit = { _, _ -> }) {
    // Copy-on-write lets the list be read while callbacks are still appending to it, without a
    // ConcurrentModificationException.
    val calls = CopyOnWriteArrayList<Pair<String, Any?>>()

    private val proxy = Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(MaxAdViewAdapterListener::class.java, MaxInterstitialAdapterListener::class.java,
            MaxRewardedAdapterListener::class.java, MaxNativeAdAdapterListener::class.java)
    ) { _, method, args ->
        calls += method.name to args?.firstOrNull()
        // The optional hook sees each call as it happens, after it has been recorded.
        onCall(method.name, args?.firstOrNull())
        // The proxy returns null for every call, which suits listener methods that return nothing.
        null
    }

    // All four views are the same proxy, so calls through any listener land in one ordered list.
    val adView get() = proxy as MaxAdViewAdapterListener
    val interstitial get() = proxy as MaxInterstitialAdapterListener
    val rewarded get() = proxy as MaxRewardedAdapterListener
    val native get() = proxy as MaxNativeAdAdapterListener

    fun names() = calls.map { it.first }

    // The latest call with that name wins; last throws NoSuchElementException if the callback
    // never fired.
    fun arg(name: String) = calls.last { it.first == name }.second
}
