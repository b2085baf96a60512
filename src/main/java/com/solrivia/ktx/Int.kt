package com.solrivia.ktx

/**
 * False for 0, true for any other value.
 */
val Int.bool: Boolean
    get() = this != 0
