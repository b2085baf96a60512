/*
 * Decides whether an Android view counts as visible by checking that it still exists, is shown and
 * attached, and has enough of its area on screen. A nested builder creates these detectors.
 */
package com.solrivia.mobile.nativeads

import android.graphics.Rect
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Android-specific implementation of VisibilityDetector for View
 */
class AndroidVisibilityDetector(container: View) : VisibilityDetector<View>(container) {

    override suspend fun isVisible(): Boolean {
        // View state is read on the main dispatcher, and the caller suspends until the check
        // finishes.
        return withContext(Dispatchers.Main) {
            val view = viewReference.get()
            if (view == null || view.visibility != View.VISIBLE || view.parent == null) {
                return@withContext false
            }
            val rect = Rect()
            // getGlobalVisibleRect returns false when no part of the view is on screen.
            if (!view.getGlobalVisibleRect(rect)) {
                return@withContext false
            }
            val visibleArea = rect.height() * rect.width()
            // A zero total area makes the result false. For example, a 100x400 view showing
            // 100x200 compares 20000*100 with 40000 times the minimum percentage.
            val totalArea = view.height * view.width

            // Visible when at least half of the view's area is on screen
            return@withContext totalArea > 0 && visibleArea * 100 >= totalArea * MIN_PERCENTAGE_VIEWED
        }
    }

    /**
     * Builder for creating AndroidVisibilityDetector instances
     */
    class Builder : VisibilityDetector.Builder<View>() {
        override fun build(container: View): AndroidVisibilityDetector {
            return AndroidVisibilityDetector(container)
        }
    }
}
