/*
 * NativeAdResult failure variant that carries only an error message.
 */
package com.solrivia.mobile.nativeads

data class NativeAdFailure<V>(
    val error: String
): NativeAdResult<V>()
