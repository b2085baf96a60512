package com.solrivia.mobile

/**
 * Result of SolriviaMobile.init: InitSuccess or InitFailure.
 */
sealed class InitResult

object InitSuccess : InitResult()
