/*
 * Stores SDK log entries as JSON text in a SQLite table and hands them back in fixed-size batches.
 * The database is opened once in init. If opening fails, the message is kept, and both save and
 * shiftExactly report failure without touching the database. save appends rows and then trims the
 * lowest ids so that at most 500 remain. shiftExactly reads up to limit rows, drops unparsable
 * ones, and deletes the rows it read only when it collected a full batch. Both run on the IO
 * dispatcher.
 */
package com.solrivia.credentials

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.solrivia.credentials.SdkLogDatabaseService.SdkLogDataLoadFailure
import com.solrivia.credentials.SdkLogDatabaseService.SdkLogDataLoadResult
import com.solrivia.credentials.SdkLogDatabaseService.SdkLogDataLoadSuccess
import com.solrivia.credentials.SdkLogDatabaseService.SdkLogSaveFailure
import com.solrivia.credentials.SdkLogDatabaseService.SdkLogSaveResult
import com.solrivia.credentials.SdkLogDatabaseService.SdkLogSaveSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultSdkLogDatabaseService(context: Context) : SdkLogDatabaseService {

    companion object {
        /**
         * This is the maximum row count kept after each save.
         */
        private const val LIMIT_TO_SAVE = 500
    }

    /**
     * This is null when opening failed, and every public method checks it first.
     */
    private val db: SQLiteDatabase?
    private var databaseCreateError: String? = null

    init {
        // Only SQLiteException is caught, so any other exception from opening propagates out of
        // the constructor.
        db = try {
            DBHelper(context).writableDatabase
        } catch (e: SQLiteException) {
            databaseCreateError = e.message
            null
        }
    }

    override suspend fun save(logs: List<SdkLog>): SdkLogSaveResult =
        withContext(Dispatchers.IO) {

            if (db == null) {
                return@withContext SdkLogSaveFailure(
                    databaseCreateError
                        ?.let { "database is null: $it" }
                        ?: "database is null"
                )
            }

            logs.forEach { log ->
                ContentValues().apply {
                    put(DBHelper.FIELD_CONTENT, log.toJsonString())
                    db.insert(DBHelper.TABLE_LOG, null, this)
                }
            }

            // Rows are counted after the new inserts, so the trim below accounts for them.
            db.rawQuery("select count(*) from ${DBHelper.TABLE_LOG}", null).use { c ->
                c.moveToFirst()
                c.getInt(0)
            }.let {

                if (it > LIMIT_TO_SAVE) {
                    // Ids autoincrement, so the lowest ids are the earliest inserts; for example,
                    // 520 rows give extraCount 20, the 20 lowest ids are removed, and 500 remain.
                    val extraCount = it - LIMIT_TO_SAVE

                    val ids = mutableListOf<String>()

                    db.rawQuery(
                        "select ${DBHelper.FIELD_ID} from ${DBHelper.TABLE_LOG} " +
                            "order by ${DBHelper.FIELD_ID} asc limit $extraCount",
                        null
                    ).use { c ->
                        while (c.moveToNext()) {
                            val id = c.getString(c.getColumnIndex(DBHelper.FIELD_ID))
                            ids.add(id)
                        }
                    }

                    // Rows are deleted one id at a time, outside any transaction.
                    ids.forEach { id ->
                        db.delete(
                            DBHelper.TABLE_LOG,
                            "${DBHelper.FIELD_ID}=?",
                            arrayOf(id)
                        )
                    }
                }
            }

            return@withContext SdkLogSaveSuccess
        }


    override suspend fun shiftExactly(limit: Int): SdkLogDataLoadResult =
        withContext(Dispatchers.IO) {
            if (db == null) {
                return@withContext SdkLogDataLoadFailure(
                    databaseCreateError
                        ?.let { "database is null: $it" }
                        ?: "database is null"
                )
            }

            val logs = mutableListOf<SdkLog>()
            val ids = mutableListOf<String>()

            try {
                // No order-by is given, so which rows fill the batch is left to SQLite; the last
                // argument is the row limit.
                db.query(
                    DBHelper.TABLE_LOG,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "$limit"
                ).use { c ->
                    while (c.moveToNext()) {
                        // A row whose content cannot be parsed is deleted, so it never holds up
                        // the batches after it.
                        try {
                            // Content is parsed before the id is recorded, so logs and ids only
                            // grow together, in matching pairs.
                            c.getString(c.getColumnIndex(DBHelper.FIELD_CONTENT))
                                .let { SdkLog.fromJsonString(it) }
                                .let { logs.add(it) }

                            c.getString(c.getColumnIndex(DBHelper.FIELD_ID))
                                .let { ids.add(it) }
                        } catch (e: Throwable) {
                            // Deleting during the cursor loop removes the bad row for later calls,
                            // while the current cursor carries on.
                            db.delete(
                                DBHelper.TABLE_LOG,
                                "${DBHelper.FIELD_ID}=?",
                                arrayOf(c.getString(c.getColumnIndex(DBHelper.FIELD_ID)))
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any database error returns failure before the batch deletion, so read rows stay
                // stored, though unparsable rows already deleted are gone.
                return@withContext SdkLogDataLoadFailure(e.message ?: "database error")
            }

            // For example, with limit 50 and 48 parsable rows this call fails, and those 48 rows
            // stay for a later call.
            if (logs.size < limit) {
                return@withContext SdkLogDataLoadFailure("logs count less than $limit")
            }

            // Rows are removed only once a full batch is in hand, so the caller owns the returned
            // logs and they will not be returned again.
            ids.forEach { id ->
                db.delete(
                    DBHelper.TABLE_LOG,
                    "${DBHelper.FIELD_ID}=?",
                    arrayOf(id)
                )
            }

            return@withContext SdkLogDataLoadSuccess(logs)
        }

    private class DBHelper(context: Context) : SQLiteOpenHelper(
        context,
        "Log",
        null,
        DB_VERSION
    ) {
        companion object {
            const val DB_VERSION = 2
            const val TABLE_LOG = "log"
            const val FIELD_ID = "id"
            const val FIELD_CONTENT = "content"
        }


        /**
         * AUTOINCREMENT keeps ids increasing and never reuses them, which the oldest-first trim in
         * save relies on.
         */
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "create table $TABLE_LOG (" +
                    "$FIELD_ID integer primary key autoincrement," +
                    "$FIELD_CONTENT text" +
                    ");"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
