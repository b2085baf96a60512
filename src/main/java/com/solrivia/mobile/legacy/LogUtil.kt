/*
 * Writes error messages to Android's log, under a given tag or the default one.
 */
package com.solrivia.mobile.legacy

import android.util.Log

object LogUtil {
    private const val TAG = "Solrivia"

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun error(msg: String) {
        error(TAG, msg)
    }
}
