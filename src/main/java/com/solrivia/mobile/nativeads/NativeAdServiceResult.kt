/*
 * Closed outcome of NativeAdService.load, which is either a success or a failure.
 */
package com.solrivia.mobile.nativeads

sealed class NativeAdServiceResult
