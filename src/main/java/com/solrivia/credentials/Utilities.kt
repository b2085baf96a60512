package com.solrivia.credentials

import android.content.Context
import android.content.SharedPreferences

import java.util.Date

internal object Utilities {

    private var sp: SharedPreferences? = null
    private var sed: SharedPreferences.Editor? = null

    // Open date
    private fun getOpenDate(context: Context): String? {
        return readStringLocalData(context, "open_date")
    }

    private fun getSharedPreferences(context: Context): SharedPreferences? {
        if (sp == null) {
            // applicationContext keeps the cached instance from holding on to an Activity.
            sp = context.applicationContext.getSharedPreferences(
                "provider_params_data",
                Context.MODE_PRIVATE
            )
        }
        return sp
    }

    private fun saveOpenDate(context: Context, openDate: String?) {
        saveStringLocalData(context, "open_date", openDate)
    }

    fun getOpenDate2(context: Context): Date {
        val openDateString = getOpenDate(context)
        // A missing key reads back as "" because of the getString default.
        if (openDateString == null || openDateString.isEmpty()) {
            val openDate = Date()
            // The date is stored as whole seconds, not milliseconds.
            saveOpenDate(context, Math.round((openDate.time / 1000).toDouble()).toString())
            return openDate
        }

        var openDate: Date
        try {
            // Seconds are turned back into milliseconds; an unparseable value is replaced by now.
            val time = openDateString.toLong() * 1000
            openDate = Date(time)
        } catch (t: Throwable) {
            openDate = Date()
            saveOpenDate(context, Math.round((openDate.time / 1000).toDouble()).toString())
        }

        return openDate
    }

    fun readStringLocalData(context: Context, name: String): String? {
        return getSharedPreferences(context)?.getString(name, "")
    }

    fun saveStringLocalData(context: Context, name: String, value: String?) {
        if (sed == null) {
            sed = getSharedPreferences(context)?.edit()
        }

        if (value == null) {
            sed?.remove(name)
        } else {
            sed?.putString(name, value)
        }

        // commit writes synchronously, and the cached editor is reused across calls.
        sed?.commit()
    }
}
