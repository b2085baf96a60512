/*
 * Serializable holder that maps three snake_case JSON keys to optional strings, each null when
 * absent.
 */
package com.solrivia.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardSettings(
    @SerialName("callback_url") val callbackUrl: String? = null,
    @SerialName("currency_amount") val currencyAmount: String? = null,
    @SerialName("currency_name") val currencyName: String? = null
)
