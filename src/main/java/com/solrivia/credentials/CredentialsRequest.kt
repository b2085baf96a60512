/*
 * Bundles the requested format names with a private open date.
 */
package com.solrivia.credentials

import java.util.Date

data class CredentialsRequest (
    val formats: List<String>,
    private val openDate: Date
) {
    // Open date as epoch seconds
    fun getOpenDate(): String = Math.round((openDate.time / 1000).toDouble()).toString()
}
