/*
 * Holds a response price, which stays null when not supplied.
 */
package com.solrivia.mobile

data class ResponseData(
    val price: Double? = null,
)
