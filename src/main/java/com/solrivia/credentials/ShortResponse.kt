/*
 * Serializable response with an optional status, null when the input omits it.
 */
package com.solrivia.credentials

import kotlinx.serialization.Serializable

@Serializable
internal data class ShortResponse (
    val status: String? = null,
) {
    companion object {
        const val STATUS_OK = "ok"
    }
}
