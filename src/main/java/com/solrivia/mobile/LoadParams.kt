/*
 * Optional parameters for one load; every field defaults to null or false, so callers set only
 * what they need.
 */
package com.solrivia.mobile

import com.solrivia.bidservice.PrivacyParams as RequestPrivacyParams

data class LoadParams(
    val bidFloor: Double? = null,
    val placementName: String? = null,
    val testMode: Boolean? = null,
    val testCreativeId: Int? = null,
    val userId: String? = null,
    val privacyParams: PrivacyParams? = null
) {
    data class PrivacyParams(
        val coppaEnabled: Boolean = false,
        val subjectToGdpr: Boolean? = null,
        val subjectToCoppa: Boolean? = null
    ) {
        /**
         * Copies the three privacy flags unchanged into the bid service's own privacy type.
         */
        internal fun toRequestPrivacyParams() = RequestPrivacyParams(
            coppaEnabled = coppaEnabled,
            subjectToGdpr = subjectToGdpr,
            subjectToCoppa = subjectToCoppa
        )
    }
}
