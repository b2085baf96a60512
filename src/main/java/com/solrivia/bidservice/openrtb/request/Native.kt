/*
 * Describes a native impression for serialized bid requests; if no markup is passed, request holds
 * a fixed native request JSON string, and ver takes the companion's VERSION.
 */
package com.solrivia.bidservice.openrtb.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class Native(
    /**
     * Native request markup, sent as a JSON string
     */
    val request: String? = "{\"ver\":\"1.2\",\"context\":2,\"contextsubtype\":20,\"plcmttype\":1,\"seq\":0,\"assets\":[{\"required\":1,\"title\":{\"len\":40}},{\"required\":1,\"img\":{\"type\":1,\"w\":120,\"wmin\":120,\"h\":120,\"hmin\":120}},{\"required\":1,\"img\":{\"type\":3,\"w\":600,\"wmin\":600,\"h\":600,\"hmin\":600}},{\"required\":1,\"data\":{\"type\":1,\"len\":90}},{\"required\":1,\"data\":{\"type\":2,\"len\":120}},{\"required\":1,\"data\":{\"type\":12,\"len\":30}}],\"eventtrackers\":[{\"event\":1,\"methods\":[1,2]}]}",
    val ver: String? = VERSION,
    val ext: JsonObject? = null
) {
    companion object {
        /**
         * Default for ver; the default request string has "1.2" written inline too, so changing
         * only this constant makes the two differ.
         */
        const val VERSION: String = "1.2"
    }
}
