/*
 * Stores strings in one private SharedPreferences file and derives a lasting first-open date from
 * it. The preferences and a single editor are kept in this object after first use and reused by
 * every later save. Each save commits synchronously.
 */
package com.solrivia.credentials

import android.content.Context
import android.content.SharedPreferences

import java.util.Date

internal object Utilities {

    private var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    // Open date
    private fun readOpenDate(context: Context): String? {
        return readStringLocalData(context, "open_date")
    }

    private fun getSharedPreferences(context: Context): SharedPreferences? {
        if (sharedPreferences == null) {
            sharedPreferences = context.applicationContext.getSharedPreferences(
                "provider_params_data",
                Context.MODE_PRIVATE
            )
        }
        return sharedPreferences
    }

    private fun saveOpenDate(context: Context, openDate: String?) {
        saveStringLocalData(context, "open_date", openDate)
    }

    fun getOpenDate(context: Context): Date {
        val openDateString = readOpenDate(context)
        // An absent key reads as an empty string, so both checks lead to saving the current time.
        if (openDateString == null || openDateString.isEmpty()) {
            val openDate = Date()
            // Saved in whole seconds: 5999 ms becomes "5", because the integer division already
            // drops the milliseconds.
            saveOpenDate(context, Math.round((openDate.time / 1000).toDouble()).toString())
            return openDate
        }

        var openDate: Date
        try {
            // Seconds are multiplied back by 1000, so the returned Date has zero milliseconds.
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
        if (editor == null) {
            editor = getSharedPreferences(context)?.edit()
        }

        // A null value removes the key instead of storing it.
        if (value == null) {
            editor?.remove(name)
        } else {
            editor?.putString(name, value)
        }

        editor?.commit()
    }
}
