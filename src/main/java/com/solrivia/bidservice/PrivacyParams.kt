package com.solrivia.bidservice

/**
 * Bundle of privacy / consent related parameters.
 *
 * @param coppaEnabled Whether COPPA is enabled.
 * @param subjectToGdpr Whether subject to GDPR.
 * @param usPrivacyString CCPA US Privacy string.
 * @param subjectToCoppa Whether subject to COPPA.
 * @param gppString IAB GPP string.
 * @param gppSid List of GPP section IDs.
 * @param userConsentString User consent string.
 */
data class PrivacyParams(
    val coppaEnabled: Boolean = false,
    val subjectToGdpr: Boolean? = null,
    val usPrivacyString: String? = null,
    val subjectToCoppa: Boolean? = null,
    val gppString: String? = null,
    val gppSid: List<Int>? = null,
    val userConsentString: String? = null,
)
