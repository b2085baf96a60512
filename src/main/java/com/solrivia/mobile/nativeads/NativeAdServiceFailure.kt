/*
 * NativeAdServiceResult failure variant that holds a reason such as "no fill".
 */
package com.solrivia.mobile.nativeads

data class NativeAdServiceFailure(
    val error: String
): NativeAdServiceResult()
