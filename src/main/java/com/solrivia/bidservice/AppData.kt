/*
 * Holds an app's optional name, version and bundle, each defaulting to null.
 */
package com.solrivia.bidservice

data class AppData(
    val name: String? = null,
    val version: String? = null,
    val bundle: String? = null
)
