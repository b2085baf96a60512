package com.solrivia

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs tests on the main thread and its main looper only runs when idled, so SDK
 * calls that hop to Dispatchers.Main run on a background coroutine while this thread idles the
 * looper.
 */
fun <T> awaitOnMain(timeoutMs: Long = 20_000, block: suspend () -> T): T {
    @Suppress("OPT_IN_USAGE")
    val deferred = GlobalScope.async(Dispatchers.IO) { block() }
    waitUntil(timeoutMs) { deferred.isCompleted }
    return runBlocking { deferred.await() }
}

/** Idles the main looper until the condition holds; fails after timeoutMs. */
fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The SDK logs waiting in the credentials LogService's database, by row id. */
fun storedSdkLogs(context: Context): Map<Int, String> {
    val path = context.getDatabasePath("Log").takeIf { it.exists() } ?: return emptyMap()
    SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("select id, content from log", null).use { c ->
            return generateSequence { if (c.moveToNext()) c.getInt(0) to c.getString(1) else null }.toMap()
        }
    }
}
