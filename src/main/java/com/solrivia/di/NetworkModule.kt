/*
 * Supplies one JSON configuration and one Ktor HttpClient that uses it for content negotiation,
 * both shared with the web services bound in RotatorModule.
 */
package com.solrivia.di

import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
class NetworkModule {
    @Provides
    @Singleton
    fun providesJson(): Json {
        // Unknown response fields are skipped, @JsonNames aliases are ignored, default-valued
        // properties are written, and null properties are left out of encoded output.
        return Json {
            ignoreUnknownKeys = true
            useAlternativeNames = false
            encodeDefaults = true
            explicitNulls = false
        }
    }

    @Provides
    @Singleton
    fun providesHttpClient(json: Json): HttpClient {
        return HttpClient {
            install(ContentNegotiation) {
                json(json)
            }
            // Installed with no timeout values set on the client.
            install(HttpTimeout)
        }
    }

    private fun LoggingConfig.configureLogging() {
        logger = Logger.SIMPLE
        level = LogLevel.ALL
    }
}
