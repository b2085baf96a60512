package com.solrivia.mobile.nativeads

/**
 * ImpressionTracker is responsible for tracking and firing the impression events
 * based on the visibility of a native ad's view.
 * It checks if the ad is visible for a specified duration and triggers the impression tracking URL
 * once the conditions are met.
 *
 * @param url The URL to be fired for ad impression tracking.
 * @param visibilityDetector A detector to track the visibility of the ad on the screen.
 * @param insistentUrlDelivery A utility for insisting on reliable URL delivery.
 * @param onImpressionTrackerFired A callback function to be invoked when the impression tracker is fired.
 */
internal class ImpressionTracker(
    private val url: String,
    private val visibilityDetector: VisibilityDetector<*>,
    private val insistentUrlDelivery: InsistentUrlDelivery,
    private val onImpressionTrackerFired: () -> Unit
) {
    // Tracks the total elapsed visibility time of the ad
    private var elapsedTime: Long = 0
    // Ensures the impression tracker is fired only once
    private var fired: Boolean = false

    /**
     * From construction on, every visibility report feeds this tracker until fire's delivery
     * callback removes the listener.
     */
    init {
        // Set up the listener for visibility changes
        visibilityDetector.onVisibilityChanged = ::onVisibilityChanged
    }

    /**
     * Fires the impression tracking URL and notifies the client via the callback.
     */
    private fun fire() {
        // Stops repeat deliveries while elapsedTime stays at or above the threshold. fired is set
        // right after deliver is called, but the client callback and listener removal run only
        // when delivery invokes the completion.
        if (fired) {
            return
        }
        // Deliver the impression tracking URL
        insistentUrlDelivery.deliver(UrlItem(url) {
            // Notify the client that the impression tracker has fired
            onImpressionTrackerFired()
            // Remove the visibility listener
            visibilityDetector.onVisibilityChanged = null
        })
        // Mark impression as fired
        fired = true
    }

    /**
     * Handles visibility changes for the ad. Accumulates visible time and fires the tracker.
     *
     * @param isVisible Indicates whether the ad is currently visible.
     */
    internal fun onVisibilityChanged(isVisible: Boolean) {
        // Each visible report counts as 250 ms, so four consecutive visible reports reach 1000 and
        // fire. A single not-visible report resets the count to zero.
        if (isVisible) {
            // Accumulate visible time
            elapsedTime += VisibilityDetector.VISIBILITY_THROTTLE_MILLIS
        } else {
            // Reset visible time if not visible
            elapsedTime = 0
        }

        // Fire impression if the visibility threshold is met
        if (elapsedTime >= VisibilityDetector.NATIVE_AD_VISIBLE_PERIOD_MILLIS) {
            fire()
        }
    }
}
