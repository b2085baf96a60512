package com.solrivia.mobile

import android.content.Context
import com.solrivia.awaitOnMain
import com.solrivia.credentials.CredentialsResponse
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.mobile.legacy.PrebidMobile
import com.solrivia.standin.StandInServer
import com.solrivia.storedSdkLogs
import com.solrivia.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SolriviaMobileInitTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        StandInServer.clear()
        CredentialsHolder.credentialsResponse = null
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun initFetchesCachesAndHoldsTheCredentials() {
        // assertSame works because InitSuccess is a single object, not a new value on each call.
        assertSame(InitSuccess, awaitOnMain { SolriviaMobile.init(context, InitParams()) })
        awaitOnMain { SolriviaMobile.awaitInit() }

        assertTrue(SolriviaMobile.isInitialized())
        assertNotNull(PrebidMobile.applicationContext)
        // single() also checks that init fetched credentials exactly once.
        val query = StandInServer.requests("/sdk/v4/credentials").single().path
        // Each format appears as its own format= parameter, and each fragment is checked with
        // contains, so the order of parameters does not matter.
        listOf("platform=android", "plugin=android", "version=0.2.3", "bundle=${context.packageName}",
            "format=banner", "format=interstitial", "format=reward", "format=native")
            .forEach { assertTrue(query, query.contains(it)) }
        val credentials = CredentialsHolder.credentialsResponse!!
        assertEquals("Solrivia", credentials.nativeConfig?.name)
        assertEquals("coins", credentials.rewardedAdFormatConfig?.settings?.currencyName)

        // The ping's IP is held and given to credentials set later.
        waitUntil { StandInServer.requests("/sdk/v4/ping").isNotEmpty() }
        // Each try puts in a new, empty CredentialsResponse and passes once the ip read back is
        // 127.0.0.1. This shows the held ping IP is added when credentials are set, not copied
        // from the fetched response.
        waitUntil {
            CredentialsHolder.credentialsResponse = CredentialsResponse()
            CredentialsHolder.credentialsResponse?.ip == "127.0.0.1"
        }
    }

    @Test
    @Suppress("OPT_IN_USAGE")
    fun aSecondInitWhileTheFirstLoadsLeavesNoAwaiterWaiting() {
        // Queued on the main looper in this order: the second starts while the first loads.
        val first = GlobalScope.async(Dispatchers.Main) { SolriviaMobile.init(context, InitParams()) }
        // The waiter is queued between the two inits, so it is already waiting when the second
        // init starts.
        val waiter = GlobalScope.async(Dispatchers.Main) { SolriviaMobile.awaitInit() }
        val second = GlobalScope.async(Dispatchers.Main) { SolriviaMobile.init(context, InitParams()) }
        waitUntil { first.isCompleted && second.isCompleted }
        // The 2 s bound fails the test if the waiter is left hanging rather than completed.
        waitUntil(2_000) { waiter.isCompleted }
    }

    @Test
    fun initWithTheServerDownFallsBackToTheCachedCredentials() {
        // A first init with the server up leaves credentials behind for the fallback to find.
        awaitOnMain { SolriviaMobile.init(context, InitParams()) }
        StandInServer.stop()
        // Dropping the held copy means only the cached credentials can supply the banner config
        // checked below.
        CredentialsHolder.credentialsResponse = null

        var result: InitResult? = null
        // This uses the callback form; the result is set from the callback and polled for.
        SolriviaMobile.init(context, InitParams()) { result = it }
        waitUntil { result != null }

        assertSame(InitSuccess, result)
        assertEquals("Solrivia", CredentialsHolder.credentialsResponse?.bannerConfig?.name)
    }

    @Test
    fun anEmptyBannerProviderListIsLogged() {
        context.getSharedPreferences("targeting", 0).edit().putString("user_id", "emptybanner-user").commit()

        awaitOnMain { SolriviaMobile.init(context, InitParams()) }

        // No banner config is held for this user.
        assertNull(CredentialsHolder.credentialsResponse?.bannerConfig)
        waitUntil { storedSdkLogs(context).values.any { it.contains("\"code\":72416") } }
    }
}
