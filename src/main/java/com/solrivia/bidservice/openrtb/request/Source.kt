package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * OpenRTB Source object.
        Object: Source
Attribute      Type      Description
tid            string    Transaction ID.
ext            object    Extensions (Open Measurement partner name and version).
 */

@Serializable
data class Source(
    val tid: String? = null,
    val ext: Ext? = Ext()
){
    /**
     * A default Source carries this with the preset partner name and version, and property renames
     * keep the omidpn/omidpv keys.
     */
    @Serializable
    data class Ext(
        @SerialName("omidpn")
        val omIdPartnerName: String? = "Solrivia",
        @SerialName("omidpv")
        val omIdPartnerVersion: String? = "0.0.1",
    )
}
