package com.solrivia.serialization.json

import kotlinx.serialization.json.Json

/**
 * Configured like the Json that NetworkModule provides, for code outside the Dagger graph.
 */
val defaultJson: Json = Json {
    ignoreUnknownKeys = true
    useAlternativeNames = false
    encodeDefaults = true
    explicitNulls = false
}
