package com.solrivia.mobile

import com.solrivia.awaitOnMain
import com.solrivia.bidservice.AdFormat
import com.solrivia.mobile.nativeads.NativeAd
import com.solrivia.standin.StandInServer
import com.solrivia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** onDestroy ends the SDK's scope for this JVM, so it has a class of its own. */
@RunWith(RobolectricTestRunner::class)
class CleanupTest {
    @Test
    fun onDestroyClearsTheBidHolderAndStopsThePingAndAllSending() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        awaitOnMain { SolriviaMobile.init(app, InitParams()) }
        awaitOnMain { NativeAd(app).load(LoadParams(placementName = "native_main")) }
        val component = Initialization.solriviaMobileComponent!!
        val holder = component.bidSuccessLogHolder()
        assertNotNull(holder.getBidSuccess("native_main", AdFormat.NATIVE))
        waitUntil { StandInServer.requests("/logs").isNotEmpty() }

        SolriviaMobile.onDestroy()
        StandInServer.clear()

        assertNull(holder.getBidSuccess("native_main", AdFormat.NATIVE))
        assertNull(holder.bidParams)
        // A stopped scheduler does not ping even when started again; the bid log service and
        // events send nothing more.
        component.pingScheduler().start { }
        component.loggingUtils().sendNetworkRequestLog("https://cdn.example/a", 200, 10)
        SolriviaMobile.sendEvent("after_destroy")
        val end = System.currentTimeMillis() + 1_000
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(emptyList<Any>(), StandInServer.requests())
        StandInServer.stop()
    }
}
