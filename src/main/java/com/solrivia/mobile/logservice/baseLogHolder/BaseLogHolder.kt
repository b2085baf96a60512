package com.solrivia.mobile.logservice.baseLogHolder

interface BaseLogHolder {
    /** Forgets everything held. */
    fun clear()
}
