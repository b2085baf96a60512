package com.solrivia.credentials

private const val NETWORK_SOLRIVIA: String = "Solrivia"


/**
 * Throws NoSuchElementException unless some entry's name equals "Solrivia" exactly.
 */
internal fun List<AdNetworkConfig>.getSolrivia(): AdNetworkConfig {
    return first { it.name == NETWORK_SOLRIVIA}
}
