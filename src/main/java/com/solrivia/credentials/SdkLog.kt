/*
 * Models one SDK log record whose properties serialize under short JSON keys, and converts records
 * or lists of them to and from JSON through the shared defaultJson instance. Records are built
 * directly or through sessionLog, then encoded singly or as a list. toSolriviaJsonString flattens
 * each record into a fixed-field form before list encoding.
 */
package com.solrivia.credentials

import com.solrivia.serialization.json.defaultJson
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Defaults are evaluated in parameter order, so sk is derived from the final timestamp: epoch
 * seconds by default, or 0 if null is passed.
 */
@Serializable
data class SdkLog(
    val error: Error? = null,

    @SerialName("error_code")
    val errorCode: Int? = null,

    @SerialName("provider_id")
    val providerId: Int? = null,

    @SerialName("rtb_provider_id")
    val rtbProviderId: Int? = null,

    @SerialName("waterfall_index")
    val waterfallIndex: Int? = null,

    @SerialName("clicked")
    val isClicked: Boolean? = null,

    @SerialName("ok")
    val isOK: Boolean? = null,

    @SerialName("ts")
    val timestamp: Long? = Date().time / 1000,

    val sk: String? = Cryptography.signSha1(timestamp ?: 0),

    val format: String? = null,
    val zone: String? = null,

    @SerialName("id")
    val sessionId: String? = null,

    @SerialName("st")
    val sessionTime: Long? = null,

    var ipv4: String? = null,

    var ipv6: String? = null,

    @SerialName("unique_id")
    var uniqueId: String? = null,

    val type: String? = null,
    val os: String? = null,
    val duration: Long? = null,
    val status: Int? = null,
) {
    @Serializable
    data class Error(
        val code: Int? = null,
        val text: String? = null
    )

    fun toJsonString(): String = defaultJson.encodeToString(this)

    companion object {
        fun fromJsonString(jsonString: String) = defaultJson.decodeFromString<SdkLog>(jsonString)

        fun toJsonString(logs: List<SdkLog>): String = defaultJson.encodeToString(logs)

        fun toSolriviaJsonString(logs: List<SdkLog>): String {
            val logsMapped = logs.map {
                // copy keeps timestamp and sk unchanged, but errorCode is always overwritten. For
                // example, Error(code = 5) gives errorCode 5 with error null, while a record with
                // no error ends with errorCode null even if one was set.
                it.copy(
                    error = null,
                    type = "sdklog",
                    errorCode = it.error?.code,
                    os = "android",
                    duration = 0L,
                    status = 0
                )
            }

            return toJsonString(logsMapped)
        }

        fun sessionLog(sessionTime: Long): SdkLog {
            // Tags the record as a session entry through LogService constants; timestamp is the
            // call time.
            return SdkLog(
                error = Error(code = LogService.ERROR_SDK_SESSION),
                waterfallIndex = LogService.WF_SESSION,
                format = "banner",
                sessionTime = sessionTime
            )
        }
    }
}
