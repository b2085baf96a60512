package com.solrivia.mobile.nativeads

import com.solrivia.bidservice.AdFormat
import com.solrivia.bidservice.ResponseCache
import com.solrivia.mobile.LoadParams

/**
 * Base class for native ads, providing core functionality to manage and display native advertising items.
 *
 * This class manages the lifecycle, data handling, and interaction with native ads, such as
 * handling clicks, tracking impressions, and managing visibility.
 *
 * @param loadParams The parameters used to load the ad.
 * @param nativeAdData The data model containing information about the native ad to be displayed.
 * @param visibilityDetectorBuilder Builder for creating a visibility detector to track ad visibility.
 * @param responseCache Cache for storing and managing ad response data.
 */
abstract class BaseNativeAdItem<V : Any>(
    private val loadParams: LoadParams,
    internal val nativeAdData: NativeAdData?,
    private val visibilityDetectorBuilder: VisibilityDetector.Builder<V>,
    private val responseCache: ResponseCache,
) {
    /**
     * One delivery instance is shared by all impression and click trackers of this item.
     */
    private val insistentUrlDelivery = InsistentUrlDelivery()

    /**
     * Called when the native ad has expired.
     */
    var onAdExpired: (() -> Unit)? = null
    /**
     * Called when the native ad has been clicked.
     */
    var onAdClicked: (() -> Unit)? = null
    /**
     * Called when the native ad has been shown.
     */
    var onAdImpression: (() -> Unit)? = null

    /**
     * Set by registerView and released by destroy.
     */
    private var visibilityDetector: VisibilityDetector<V>? = null

    /**
     * Set only by onExpired and never reset, so registerView refuses the item from then on.
     */
    private var expired: Boolean = false

    /**
     * Title of the ad.
     */
    val title : String? get() = nativeAdData?.title
    /**
     * Description of the ad.
     */
    val description : String? get() = nativeAdData?.description
    /**
     * URL of the icon for the ad.
     */
    val iconUrl : String? get() = nativeAdData?.iconUrl
    /**
     * URL of the main image for the ad.
     */
    val imageUrl : String? get() = nativeAdData?.imageUrl
    /**
     * Call-to-action text for the ad.
     */
    val callToAction : String? get() = nativeAdData?.callToAction
    /**
     * Text indicating the sponsor of the ad.
     */
    val sponsoredBy : String? get() = nativeAdData?.sponsoredBy

    init {
        // Register for expiration notifications
        responseCache.subscribeOnExpiration(
            listOf(AdFormat.NATIVE),
            ::onExpired
        )
    }

    /**
     * Clearing onAdExpired after the call means a repeated expiration does not notify again unless
     * a new listener is assigned.
     */
    internal fun onExpired(adFormat: AdFormat) {
        // Notify listeners about the expiration
        onAdExpired?.invoke()
        // Clear the expiration listener
        onAdExpired = null
        // Mark as expired and destroy resources
        expired = true
        destroy()
    }

    /**
     * Destroys the ad and releases allocated resources.
     */
    fun destroy() {
        // Safe to call repeatedly: after the first call the detector is null.
        visibilityDetector?.destroy()
        visibilityDetector = null
    }

    /**
     * Registers a click event to a view and associates clickable views to the ad.
     *
     * @param container The view to which the ad click event is attached.
     * @param clickableViews List of additional views that should respond to clicks.
     *
     * @return True if registration is successful, false otherwise.
     */
    fun registerView(container: V, clickableViews: List<V>) : Boolean{
        // Remove the native ad response from the cache
        responseCache.remove(listOf(AdFormat.NATIVE))

        // Exit if no clickable views are provided or if the ad has expired
        if (clickableViews.isEmpty() || expired) {
            // The cached native response has already been removed even when registration fails
            // here.
            return false
        }

        // Each call builds a new detector; the previous one is destroyed and the latest kept for destroy.
        val visibilityDetector = visibilityDetectorBuilder.build(container)
        this.visibilityDetector?.destroy()
        this.visibilityDetector = visibilityDetector

        // Create an impression tracker for each tracking URL
        nativeAdData?.impTrackers?.map {
            // The list from map is not stored; each tracker stays reachable through the visibility
            // listener it registers on the detector.
            ImpressionTracker(
                url = it,
                visibilityDetector = visibilityDetector,
                insistentUrlDelivery = insistentUrlDelivery,
                onImpressionTrackerFired = {
                    onAdImpression?.invoke()
                }
            )
        }

        // The container always gets a click listener, in addition to the listed views.
        setClickListener(container)

        // Set a click listener on each clickable view
        for (clickableView in clickableViews) {
            setClickListener(clickableView)
        }

        return true
    }

    /**
     * Fires click trackers for the ad.
     */
    internal fun fireClickTrackers() {
        // Notify listeners that the ad was clicked
        onAdClicked?.invoke()

        // Deliver click tracker URLs, if available
        nativeAdData?.clickTrackers?.forEach {
            // There is no once-only guard, so every call delivers all click tracker URLs again.
            insistentUrlDelivery.deliver(UrlItem(it))
        }
    }

    /**
     * Handles a click event on a view.
     *
     * @param view The view that was clicked.
     */
    internal abstract fun handleClick(view: V)

    /**
     * Sets a click listener on the specified view.
     *
     * @param view The view to which the click listener is to be applied.
     */
    internal abstract fun setClickListener(view: V)

    /**
     * Only the six display fields and the exact class are compared; trackers and load params are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as BaseNativeAdItem<*>
        if (title != other.title) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (callToAction != other.callToAction) {
            return false
        }
        if (sponsoredBy != other.sponsoredBy) {
            return false
        }
        return true
    }

    /**
     * Uses the same fields as equals, so equal items hash equally.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (callToAction?.hashCode() ?: 0)
        result = 31 * result + (sponsoredBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints "null" when there is no ad data.
        return nativeAdData.toString()
    }
}
