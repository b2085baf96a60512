/*
 * Dagger module that wires the credentials layer into the component as singletons. Context and
 * SdkPlugin come from the component factory, and HttpClient comes from NetworkModule. One
 * SdkConfigProvider is built from these and feeds both web services, and the mediation web service
 * in turn feeds DefaultCredentialsService. Because each binding is @Singleton, every consumer in a
 * component shares the same instance.
 */
package com.solrivia.credentials.di

import android.content.Context
import com.solrivia.credentials.CredentialsService
import com.solrivia.credentials.DefaultCredentialsService
import com.solrivia.credentials.DefaultMediationWebService
import com.solrivia.credentials.DefaultSdkLogDatabaseService
import com.solrivia.credentials.DefaultSdkLogWebService
import com.solrivia.credentials.MediationSdkConfigProvider
import com.solrivia.credentials.MediationWebService
import com.solrivia.credentials.SdkConfigProvider
import com.solrivia.credentials.SdkLogDatabaseService
import com.solrivia.credentials.SdkLogWebService
import com.solrivia.credentials.SdkPlugin
import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import javax.inject.Singleton

@Module
class RotatorModule {
    @Provides
    @Singleton
    fun providesSdkLogDatabaseService(context: Context): SdkLogDatabaseService =
        DefaultSdkLogDatabaseService(context)

    /**
     * A single config instance, so the mediation and log web services read the same configuration
     * for the component's lifetime.
     */
    @Provides
    @Singleton
    fun providesSdkConfigProvider(
        context: Context,
        plugin: SdkPlugin
    ): SdkConfigProvider =
        MediationSdkConfigProvider(context, plugin)

    @Provides
    @Singleton
    fun providesMediationWebService(
        httpClient: HttpClient,
        sdkConfigProvider: SdkConfigProvider
    ): MediationWebService =
        DefaultMediationWebService(httpClient, sdkConfigProvider)

    @Provides
    @Singleton
    fun providesSdkLogWebService(
        httpClient: HttpClient,
        sdkConfigProvider: SdkConfigProvider
    ): SdkLogWebService =
        DefaultSdkLogWebService(httpClient, sdkConfigProvider)

    /**
     * Depends on the mediation web service, so building credentials first builds the config
     * provider and HttpClient chain.
     */
    @Provides
    @Singleton
    fun providesCredentialsService(
        context: Context,
        mediationWebService: MediationWebService
    ): CredentialsService =
        DefaultCredentialsService(context, mediationWebService)
}
