/*
 * Builds the flat string map of app and device fields that goes with an event. getParams reads app
 * data, then device data, and maps them to fixed keys. It drops any key whose value is null.
 * bundle is always present, because it falls back to the package name.
 */
package com.solrivia.mobile.eventService

import android.content.Context
import com.solrivia.bidservice.AppDataService
import com.solrivia.bidservice.DeviceDataService
import javax.inject.Inject

/**
 * The app and device parameters sent with every event; null values are left out.
 */
class EventServiceParamsProvider @Inject constructor(
    private val context: Context,
    private val deviceDataService: DeviceDataService,
    private val appDataService: AppDataService
) {
    suspend fun getParams(): Map<String, String> {
        val appData = appDataService.getAppData()
        val deviceData = deviceDataService.getDeviceData()
        return mapOf(
            "bundle" to (appData.bundle ?: context.packageName),
            "app_name" to appData.name,
            "app_version" to appData.version,
            "os" to deviceData.os,
            "osv" to deviceData.osVersion,
            "make" to deviceData.manufacturer,
            "model" to deviceData.model,
            "language" to deviceData.language
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    }
}
