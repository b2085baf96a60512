package com.solrivia.mobile.legacy

import android.content.Context

/**
 * The SDK's older layer: its settings and start-up. The timeouts apply to its network tasks.
 */
object PrebidMobile {
    @Volatile
    var timeoutMillis: Int = 2000
        private set

    @Volatile
    var socketTimeoutMillis: Int = 2000
        private set

    @Volatile
    var applicationContext: Context? = null
        private set

    fun setTimeoutMillis(timeoutMillis: Int) {
        this.timeoutMillis = timeoutMillis
    }

    fun setSocketTimeoutMillis(socketTimeoutMillis: Int) {
        this.socketTimeoutMillis = socketTimeoutMillis
    }

    /**
     * Keeps the application context and calls back at once, on the caller's thread.
     */
    fun initializeSdk(context: Context, callback: () -> Unit) {
        applicationContext = context.applicationContext
        callback()
    }
}
