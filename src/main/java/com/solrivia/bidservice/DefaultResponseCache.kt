/*
 * Holds one bid response per ad format together with the coroutine Job that will expire it, plus a
 * last bid floor per format and lists of expiry subscribers. Every map access is synchronized on
 * the instance. Expiry jobs run on the main dispatcher, and subscriber callbacks are called
 * outside the lock.
 */
package com.solrivia.bidservice

import com.solrivia.bidservice.openrtb.response.BidResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A response expires after its winning bid's exp seconds, or DEFAULT_EXPIRATION_SECONDS without
 * one. Expiry removes it and tells the format's subscribers on the main thread; a response that
 * is replaced or removed first never expires.
 */
class DefaultResponseCache : ResponseCache {
    /**
     * SupervisorJob keeps one failed expiry from cancelling the others. Dispatchers.Main runs the
     * delays and callbacks on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val responses = mutableMapOf<AdFormat, Pair<BidResponse, Job>>()
    private val bidFloors = mutableMapOf<AdFormat, Double>()
    private val subscribers = mutableMapOf<AdFormat, MutableList<(AdFormat) -> Unit>>()

    @Synchronized
    override fun get(adFormats: List<AdFormat>): BidResponse? =
        adFormats.firstNotNullOfOrNull { responses[it]?.first }

    @Synchronized
    override fun put(adFormat: AdFormat?, bidResponse: BidResponse) {
        adFormat ?: return
        // With exp 300 this gives 300000 ms. No winning bid, or one without exp, gives 1800 * 1000
        // = 1800000 ms. The 1000L makes the product a Long.
        val expirationMs = (bidResponse.winningBid?.exp ?: DEFAULT_EXPIRATION_SECONDS) * 1000L
        val expiration = scope.launch {
            delay(expirationMs)
            expire(adFormat, bidResponse)
        }
        // put returns the replaced entry. Cancelling its job stops the old timer from firing for
        // this format.
        responses.put(adFormat, bidResponse to expiration)?.second?.cancel()
    }

    @Synchronized
    override fun remove(adFormats: List<AdFormat>) {
        // Cancelling the job means no expiry callback fires for a removed response. Formats with
        // nothing stored are ignored.
        adFormats.forEach { responses.remove(it)?.second?.cancel() }
    }

    @Synchronized
    override fun getLastBidFloor(adFormats: List<AdFormat>): Double? =
        adFormats.firstNotNullOfOrNull { bidFloors[it] }

    @Synchronized
    override fun setLastBidFloor(adFormat: AdFormat?, bidFloor: Double) {
        adFormat?.let { bidFloors[it] = bidFloor }
    }

    @Synchronized
    override fun subscribeOnExpiration(adFormats: List<AdFormat>, callback: (AdFormat) -> Unit) {
        // A callback subscribed for several formats joins each list. Subscribing it twice makes it
        // fire twice per expiry.
        adFormats.forEach { subscribers.getOrPut(it) { mutableListOf() }.add(callback) }
    }

    private fun expire(adFormat: AdFormat, bidResponse: BidResponse) {
        val callbacks = synchronized(this) {
            // Identity check: a job whose response was replaced or removed before cancellation
            // took effect returns without notifying.
            if (responses[adFormat]?.first !== bidResponse) return
            responses.remove(adFormat)
            // Copies the list under the lock, so callbacks can use the cache without changing the
            // list being iterated.
            subscribers[adFormat].orEmpty().toList()
        }
        callbacks.forEach { it(adFormat) }
    }

    companion object {
        const val DEFAULT_EXPIRATION_SECONDS = 1800
    }
}
