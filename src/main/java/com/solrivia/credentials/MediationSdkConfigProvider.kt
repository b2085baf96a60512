/*
 * Assembles a mediation SDK config describing the app and device, then caches it. The advertising
 * id is fetched on the IO dispatcher, and only when Play services reports success. The user agent
 * comes from a WebView on the main dispatcher. The plugin name and package name are added, along
 * with a user id kept in shared preferences. The first completed get() stores its result in
 * sdkConfig, so later calls skip every lookup.
 */
package com.solrivia.credentials

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediationSdkConfigProvider(
    private val context: Context,
    private val sdkPlugin: SdkPlugin
) : SdkConfigProvider {
    private val sharedPreferences =
        context.applicationContext.getSharedPreferences("targeting", Context.MODE_PRIVATE)

    private var userId: String? = null

    private var sdkConfig: MediationSdkConfig? = null

    /**
     * Any failure becomes null instead of an exception, so the config can still be built without
     * an advertising id.
     */
    private suspend fun getAdId(): String? = withContext(Dispatchers.IO) {
        if (!isGooglePlayServicesAvailable()) {
            return@withContext null
        }

        return@withContext try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)?.id
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * A WebView has to be created on the main thread, hence Dispatchers.Main. If construction or
     * the settings read throws, the result is null.
     */
    private suspend fun getUserAgent(): String? = withContext(Dispatchers.Main) {
        try {
            WebView(context).settings.userAgentString
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Looks first in the in-memory field, then in the "user_id" preference. Only if both are empty
     * does it create a random UUID, which is saved asynchronously with apply().
     */
    private fun getUserId(): String {
        val cached = this.userId

        if (cached != null) {
            return cached
        }

        // Generated once and persisted so the id stays stable across launches
        val new = sharedPreferences.getString("user_id", null) ?: run {
            val new = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("user_id", new).apply()
            new
        }

        userId = new

        return new
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        return try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (t: Throwable) {
            false
        }
    }

    override suspend fun get(): MediationSdkConfig = sdkConfig ?: run {
        val adId = getAdId()
        val userAgent = getUserAgent()
        val pluginName = sdkPlugin.pluginName
        val bundleId = context.packageName

        MediationSdkConfig(
            platform = "android",
            plugin = pluginName,
            version = "0.2.3",
            bundle = bundleId,
            adId = adId,
            userAgent = userAgent,
            userId = getUserId()
        ).also {
            sdkConfig = it
        }
    }
}
