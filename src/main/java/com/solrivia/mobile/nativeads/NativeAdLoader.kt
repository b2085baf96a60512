/*
 * Loading contract that gives the same result through a coroutine or a callback, and both default
 * to fresh LoadParams.
 */
package com.solrivia.mobile.nativeads

import com.solrivia.mobile.LoadParams

interface NativeAdLoader<V> {

    suspend fun load(loadParams: LoadParams = LoadParams()): NativeAdResult<V>

    fun load(loadParams: LoadParams = LoadParams(), callback: (NativeAdResult<V>) -> Unit)
}
