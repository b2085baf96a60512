package com.solrivia.ktx

/**
 * Converts a boolean to an integer (1 for true, 0 for false).
 */
val Boolean.int: Int
    get() = if (this) 1 else 0

/**
 * Returns 1 for true, null for false.
 */
val Boolean.oneOrNull: Int?
    get() = if (this) 1 else null
