/*
 * Polls a weakly held container's visibility on a background coroutine and passes each result to a
 * listener, with subclasses supplying isVisible. Setting the listener starts polling, which runs
 * every 250 ms. Polling stops when the container is collected, the listener is cleared or destroy
 * cancels the job.
 */
package com.solrivia.mobile.nativeads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class VisibilityDetector<T : Any>(
    container: T
) {
    companion object {
        const val VISIBILITY_THROTTLE_MILLIS = 250L

        internal const val MIN_PERCENTAGE_VIEWED = 50
        internal const val NATIVE_AD_VISIBLE_PERIOD_MILLIS = 1_000
    }

    private var job: Job? = null
    /**
     * Never reset, so polling starts at most once per detector, even after destroy.
     */
    private var scheduled = false

    /**
     * The weak reference lets the container be garbage collected while this detector is still
     * alive.
     */
    internal val viewReference = WeakReferenceWrapper(container)

    var onVisibilityChanged: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            scheduleVisibilityCheck()
        }

    private fun scheduleVisibilityCheck() {
        if (scheduled) {
            return
        }

        scheduled = true

        // Polls visibility while the view is alive and a listener is set;
        // one last check is made once the view has been collected.
        job = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                viewReference.get() ?: return@launch
                onVisibilityChanged ?: return@launch

                if (!isActive) {
                    return@launch
                }

                delay(VISIBILITY_THROTTLE_MILLIS)

                // Break rather than return, so one final check still runs after the container is
                // collected; isVisible must therefore cope with viewReference returning null.
                viewReference.get() ?: break
                visibilityCheck()
            }

            visibilityCheck()
        }
    }

    private suspend fun visibilityCheck() {
        // The listener runs on a Dispatchers.Default worker, not the main thread.
        onVisibilityChanged?.invoke(isVisible())
    }

    fun destroy() {
        job?.let {
            if (it.isActive) {
                it.cancel()
                job = null
            }
        }

        onVisibilityChanged = null
    }

    abstract suspend fun isVisible(): Boolean

    abstract class Builder<T : Any> {
        abstract fun build(container: T): VisibilityDetector<T>
    }
}
