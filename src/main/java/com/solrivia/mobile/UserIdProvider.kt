package com.solrivia.mobile

import android.content.Context

/**
 * Reads the user id that MediationSdkConfigProvider stores; null before the first start.
 */
object UserIdProvider {
    fun getUserId(context: Context): String? =
        context.applicationContext.getSharedPreferences("targeting", Context.MODE_PRIVATE)
            .getString("user_id", null)
}
