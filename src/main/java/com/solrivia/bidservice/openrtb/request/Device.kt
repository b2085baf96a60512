/*
 * Serializable OpenRTB device object. It keeps the exchange's lowercase field names, and every
 * field is nullable with a null default, so a partly known device can be built. Nested Geo carries
 * the country. The device ext adds one value, lastIpRefreshTimestamp, written under the JSON key
 * ip_refresh_ts.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val dnt: Int? = null,
    val ip: String? = null,
    val ipv6: String? = null,
    val make: String? = null,
    val model: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val h: Int? = null,
    val w: Int? = null,
    val pxratio: Float? = null,
    val language: String? = null,
    val carrier: String? = null,
    val mccmnc: String? = null,
    val connectiontype: Int? = null,
    val ifa: String? = null,
    val hwv: String? = null,
    val ua: String? = null,
    val geo: Geo? = null,
    val ext: Ext? = null
) {
    /**
     * lastIpRefreshTimestamp is the time, in milliseconds, when the ping last refreshed the IP.
     */
    @Serializable
    data class Ext(
        @SerialName("ip_refresh_ts")
        val lastIpRefreshTimestamp: Long? = null
    )
}
