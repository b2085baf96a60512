/*
 * Initialises the SDK under Robolectric against StandInServer and prints the init result and
 * isInitialized. It then prints the credentials response stored in CredentialsHolder: status,
 * country, IP, each format's provider config and the rewarded format's settings. Last it prints
 * every request the server recorded.
 */
package com.solrivia.examples

import com.solrivia.awaitOnMain
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.standin.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An app's part: start the SDK, then print what came back and what the stand-in server received.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun run() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()

        val result = awaitOnMain { SolriviaMobile.init(app, InitParams()) }
        println("init: ${result::class.simpleName}, initialized: ${SolriviaMobile.isInitialized()}")

        // !! throws if init stored no credentials response.
        val credentials = CredentialsHolder.credentialsResponse!!
        println("status: ${credentials.status}, country: ${credentials.countryAlpha3}, ip: ${credentials.ip}")
        println("banner: ${credentials.bannerConfig}")
        println("interstitial: ${credentials.interstitialConfig}")
        // rewardedConfig is only the provider picked out of the format config. The settings come
        // from the format config itself, read with ?. since that format may be absent.
        println("rewarded: ${credentials.rewardedConfig}, reward: ${credentials.rewardedAdFormatConfig?.settings}")
        println("native: ${credentials.nativeConfig}")
        StandInServer.requests().forEach { println("server received: $it") }
        StandInServer.stop()
    }
}
