package com.solrivia.credentials

internal object SessionIdGenerator {
    /**
     * The provider ids joined in order, then the creation time in milliseconds: [50, 7] gives
     * "50_7-1700000000123".
     */
    fun generateSessionId(providerIds: List<Int>): String =
        "${providerIds.joinToString("_")}-${System.currentTimeMillis()}"
}
