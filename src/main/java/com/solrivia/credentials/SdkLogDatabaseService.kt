/*
 * Suspend storage contract for SdkLog lists. Load and save results are sealed classes that carry
 * either the logs or success, or else an error string, so callers branch on the result type.
 */
package com.solrivia.credentials

interface SdkLogDatabaseService {
    sealed class SdkLogDataLoadResult

    data class SdkLogDataLoadSuccess(
        val logs: List<SdkLog>
    ) : SdkLogDataLoadResult()

    data class SdkLogDataLoadFailure(
        val error: String
    ) : SdkLogDataLoadResult()

    sealed class SdkLogSaveResult

    object SdkLogSaveSuccess : SdkLogSaveResult()

    data class SdkLogSaveFailure(
        val error: String
    ) : SdkLogSaveResult()

    suspend fun shiftExactly(limit: Int): SdkLogDataLoadResult

    suspend fun save(logs: List<SdkLog>): SdkLogSaveResult
}
