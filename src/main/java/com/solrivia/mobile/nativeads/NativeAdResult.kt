/*
 * Closed result type of native ad loads, with NativeAdFailure as one subtype.
 */
package com.solrivia.mobile.nativeads

sealed class NativeAdResult<V>
