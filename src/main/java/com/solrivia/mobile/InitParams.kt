/*
 * Holds init options; the SDK plugin defaults to ANDROID.
 */
package com.solrivia.mobile

import com.solrivia.credentials.SdkPlugin

data class InitParams(
    val sdkPlugin: SdkPlugin = SdkPlugin.ANDROID
)
