/*
 * Carries an error message as the failed variant of InitResult.
 */
package com.solrivia.mobile

data class InitFailure(val error: String): InitResult()
