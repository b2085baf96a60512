/*
 * Holds a single compile-time constant provider id, equal to 50.
 */
package com.solrivia.credentials

object AdProvider {

    const val SOLRIVIA_ID    = 50
}
