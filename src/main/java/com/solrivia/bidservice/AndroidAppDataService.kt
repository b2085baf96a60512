package com.solrivia.bidservice

import android.content.Context

/**
 * The app's label, version name and package name; a missing package info leaves the version null.
 */
class AndroidAppDataService(private val context: Context) : AppDataService {
    override fun getAppData(): AppData = AppData(
        name = context.applicationInfo.loadLabel(context.packageManager).toString(),
        version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull(),
        bundle = context.packageName
    )
}
