/*
 * Measures how long a session runs across pauseSession and resumeSession calls, and sends one
 * session log through LogService when a pause lasts longer than 30 seconds. A pause of up to 30
 * seconds moves the start time forward, so the reported seconds leave that pause out. The first
 * resumeSession starts the session.
 */
package com.solrivia.credentials

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SessionLoggerService @Inject constructor(
    private val logService: LogService
) {
    /**
     * A value of -1 means unset; otherwise this is the start of the current session, shifted
     * forward by short pauses.
     */
    private var resumeTime: Long = -1
    private var pauseTime: Long = -1

    private fun checkNeedLogSessionTime() {
        val currentTime = Date().time
        val isResumeExist = resumeTime != -1L
        val isPauseExist = pauseTime != -1L
        var newDiffTime = 0L
        if (isPauseExist) newDiffTime = currentTime - pauseTime
        // Example: resume at 0, pause at 60000 and resume at 70000 give a 10000 ms gap, so
        // resumeTime becomes 10000.
        if (isResumeExist && isPauseExist && newDiffTime <= MAX_SESSION_PAUSE_TIME_MLS) {
            resumeTime += newDiffTime
        } else if (isResumeExist && isPauseExist && newDiffTime > MAX_SESSION_PAUSE_TIME_MLS) {
            // Logs pauseTime minus resumeTime in whole seconds, then starts a new session.
            logService.send(SdkLog.sessionLog(getSessionTimeSec()))
            resumeTime = Date().time
        } else if (!isResumeExist) {
            resumeTime = Date().time
        }
    }

    private fun getSessionTimeSec(): Long {
        if (resumeTime == -1L) {
            return 0
        }

        if (pauseTime == -1L) {
            return (Date().time - resumeTime) / 1000
        }

        return (pauseTime - resumeTime) / 1000
    }

    fun pauseSession() {
        pauseTime = Date().time
    }

    fun resumeSession() {
        checkNeedLogSessionTime()
        pauseTime = -1
    }
}

private const val MAX_SESSION_PAUSE_TIME_MLS = 30000
