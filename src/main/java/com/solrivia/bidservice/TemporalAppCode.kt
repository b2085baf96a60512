package com.solrivia.bidservice

/**
 * Marks code that the app-level request builders use for now and may change.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class TemporalAppCode
