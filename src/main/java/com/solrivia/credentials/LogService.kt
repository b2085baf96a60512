/*
 * Queues single SDK logs in a database and uploads them in batches of LIMIT_TO_SEND. Each send
 * runs on an IO coroutine and saves its log first. If the save fails, that log is uploaded on its
 * own. If the save succeeds, a retry runs under resendMutex that shifts a batch from storage and
 * uploads it. A failed upload saves the batch back.
 */
package com.solrivia.credentials

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class LogService @Inject constructor(
    private val sdkLogWebService: SdkLogWebService,
    private val sdkLogDatabaseService: SdkLogDatabaseService,
) {
    /**
     * Skips a retry while another is in progress. Every branch of tryResendRequest and upload
     * clears it, so the next send can try again.
     */
    @Volatile
    private var isRetryInProgress = false

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Resends run one after another, each after its own save, so the last save's resend sees
     * every stored log and a full batch is never left waiting.
     */
    private val resendMutex = Mutex()

    /**
     * Clears the flag and logs the error on a load failure. Nothing is uploaded until a later send
     * calls this again.
     */
    private suspend fun tryResendRequest() {
        if (isRetryInProgress) {
            return
        }

        isRetryInProgress = true
        when (val result = sdkLogDatabaseService.shiftExactly(limit = LIMIT_TO_SEND)) {
            is SdkLogDatabaseService.SdkLogDataLoadFailure -> {
                isRetryInProgress = false
                Log.e("LogService", "Log: ${result.error}")
            }

            is SdkLogDatabaseService.SdkLogDataLoadSuccess -> upload(result.logs)
        }
    }

    /**
     * Failure is handled by saving the same logs again, and the result of that save is ignored.
     * When send calls this after a failed save, that save is attempted a second time.
     */
    private suspend fun upload(logs: List<SdkLog>) {
        when (sdkLogWebService.sendLogs(logs)) {
            is WebServiceFailure -> {
                isRetryInProgress = false
                sdkLogDatabaseService.save(logs)
            }

            is WebServiceSuccess -> isRetryInProgress = false
        }
    }

    fun send(
        sdkLog: SdkLog,
    ) {
        // Each call launches its own coroutine, so saves from calls made close together may finish
        // in any order.
        coroutineScope.launch {
            val logsWithSession = listOf(
                sdkLog
            )

            // Wraps the single log in a list because both save and upload take a list.
            when (sdkLogDatabaseService.save(logsWithSession)) {
                is SdkLogDatabaseService.SdkLogSaveFailure -> {
                    Log.d("LogService", "Log upload start")
                    upload(logsWithSession)
                }

                is SdkLogDatabaseService.SdkLogSaveSuccess -> {
                    Log.d("LogService", "Log was added to queue")
                    // Holding the mutex makes retries from concurrent sends run one at a time.
                    resendMutex.withLock { tryResendRequest() }
                }
            }
        }
    }

    companion object {
        //region Error codes
        const val ERROR_PROVIDER_CACHING_NOT_STARTED = 72411
        const val ERROR_PROVIDER_CACHING_NOT_FINISHED = 72412
        const val ERROR_PROVIDER_CACHING_TIMED_OUT = 72413
        const val ERROR_PROVIDER_NOT_SHOWN = 72414
        const val ERROR_PROVIDER_INTERNAL = 72415
        const val ERROR_PROVIDER_EMPTY_QUEUE = 72416
        const val ERROR_SDK_NOT_STARTED = 72417
        const val ERROR_PROVIDER_NOT_INITIALIZED = 72418

        const val ERROR_SDK_SESSION = 73628
        //endregion

        //region WF indices
        const val WF_INDEX_ALL_PROVIDERS_FAILED_WILL_RETRY = -1
        const val WF_INDEX_ALL_PROVIDERS_FAILED_AFTER_RETRY = -2
        const val WF_INDEX_PROVIDER_FAILED_TO_INITIALIZE = -3
        //endregion

        //region Pseudoerrors
        const val PSEUDOERROR_BANNER_LOAD = 92785
        const val PSEUDOERROR_BANNER_FAILED_TO_LOAD = 92786
        //endregion

        //region WF
        const val WF_SESSION = -91
        //endregion

        const val LIMIT_TO_SEND = 5
    }
}
