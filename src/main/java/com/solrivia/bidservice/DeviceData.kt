package com.solrivia.bidservice

/**
 * Device and privacy data.
 *
 * @property pxRatio Screen pixel ratio (density). Example: 2.75
 * @property width Screen width in pixels. Example: 1080
 * @property height Screen height in pixels. Example: 2340
 * @property manufacturer Device manufacturer. Example: "Samsung"
 * @property model Device model. Example: "Galaxy S21"
 * @property hardware Hardware name.
 * @property os Operating system name. Example: "android"
 * @property osVersion Operating system version. Example: "13"
 * @property language Language set on device. Example: "en-US"
 * @property userAgent User agent string. Example: "Mozilla/5.0 (Linux; Android ...)"
 * @property mccMnc Mobile country code plus mobile network code of the carrier. Example: "310270"
 * @property carrier Human-readable carrier name.
 * @property connectionType Connection type code.
 * @property adId Advertising identifier.
 * @property limitAdTrackingEnabled Whether limit ad tracking is enabled. Defaults to true.
 * @property lastTimeRefreshIpTimestamp Timestamp of the last IP refresh.
 * @property iabusPrivacy CCPA US Privacy string. Example: "1YNN"
 * @property gdprApplies Whether GDPR applies (1/0 or null if unknown).
 * @property tcString TCF consent string.
 * @property purposeConsents Purpose consents.
 * @property gppString IAB GPP string.
 * @property gppSid GPP section IDs.
 */
data class DeviceData(
    val pxRatio: Float? = null,
    val width: Int? = null,
    val height: Int? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val hardware: String? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val language: String? = null,
    val userAgent: String? = null,
    val mccMnc: String? = null,
    val carrier: String? = null,
    val connectionType: Int? = null,
    val adId: String? = null,
    val limitAdTrackingEnabled: Boolean? = true,
    val lastTimeRefreshIpTimestamp: Long? = null,
    val iabusPrivacy: String? = null,
    val gdprApplies: Int? = null,
    val tcString: String? = null,
    val purposeConsents: String? = null,
    val gppString: String? = null,
    val gppSid: List<Int>? = null
)
