/*
 * Singleton entry point that sets the SDK up once, reports readiness, sends events and tears down.
 * init switches to Main, publishes a CompletableDeferred, builds Initialization, starts the ping
 * scheduler feeding IPs into CredentialsHolder, loads credentials, then starts the legacy Prebid
 * SDK. That SDK's callback stores the credentials and completes the deferred, so awaitInit waits
 * on it. isInitialized reads the stored credentials, and onDestroy cancels the scope and the
 * deferred before cleaning up.
 */
package com.solrivia.mobile

import android.content.Context
import com.solrivia.credentials.CredentialsResponse
import com.solrivia.di.CleanupManager
import com.solrivia.mobile.credentialsHolder.CredentialsHolder
import com.solrivia.mobile.eventService.eventService.EventService
import com.solrivia.mobile.legacy.PrebidMobile
import com.solrivia.mobile.pingScheduler.PingScheduler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SolriviaMobile {

    /**
     * SupervisorJob keeps one failed launch, such as a sendEvent, from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * These getters re-read the component on each access, so they give null until Initialization
     * sets it.
     */
    private val cleanupManager: CleanupManager?
        get() = Initialization.solriviaMobileComponent?.cleanupManager()

    internal val eventService: EventService?
        get() = Initialization.solriviaMobileComponent?.eventService()

    internal val pingScheduler: PingScheduler?
        get() = Initialization.solriviaMobileComponent?.pingScheduler()

    /**
     * Null before the first init, so awaitInit returns at once then.
     */
    private var initDeferred: CompletableDeferred<Unit>? = null

    suspend fun awaitInit() {
        // Throws CancellationException if onDestroy cancelled the deferred first.
        initDeferred?.await()
    }

    val VERSION: String
        get() = "0.2.3"

    /**
     * Both branches return InitSuccess before the Prebid callback has stored credentials; callers
     * that need them should call awaitInit.
     */
    suspend fun init(context: Context, initParams: InitParams = InitParams()): InitResult = withContext(Dispatchers.Main) {
        if (isInitialized()) return@withContext InitSuccess
        // Published before any work so concurrent awaitInit callers suspend on it.
        val deferred = CompletableDeferred<Unit>().also { initDeferred = it }

        val initialization = Initialization(
            context = context.applicationContext,
            sdkPlugin = initParams.sdkPlugin
        )
        // The getter reads Initialization.solriviaMobileComponent and gives null, skipping the
        // scheduler, while that is unset.
        pingScheduler?.start { ip ->
            CredentialsHolder.updateIp(ip)
        }

        return@withContext when (val result = initialization.loadCredentials()) {
            is Initialization.CredentialsSuccess -> {
                PrebidMobile.initializeSdk(context.applicationContext) {
                    CredentialsHolder.credentialsResponse = result.credentialsResponse
                    deferred.complete(Unit)
                }
                InitSuccess
            }

            is Initialization.CredentialsFailure -> {

                PrebidMobile.initializeSdk(context.applicationContext) {
                    // An empty response is still non-null, so isInitialized becomes true on
                    // failure too.
                    CredentialsHolder.credentialsResponse = CredentialsResponse()
                    deferred.complete(Unit)
                }
                InitSuccess

            }
        }
    }

    /**
     * The callback runs on Main; after onDestroy the cancelled scope means it is never called.
     */
    fun init(context: Context, initParams: InitParams, callback: (InitResult) -> Unit) {
        scope.launch {
            callback(init(context, initParams))
        }
    }

    fun isInitialized(): Boolean {
        return CredentialsHolder.credentialsResponse != null
    }

    /**
     * The scope is never recreated, so later launches from sendEvent and callback init do nothing.
     */
    fun onDestroy() {
        scope.cancel()
        initDeferred?.cancel()
        this.cleanupManager?.cleanup()
    }

    fun sendEvent(eventName: String, params: Map<String, Any>? = null) {
        scope.launch {
            // For example, mapOf("count" to 3) becomes mapOf("count" to "3").
            val stringParams = params?.mapValues { it.value.toString() }
            // Before init the service is null and the event is dropped.
            this@SolriviaMobile.eventService?.sendEvent(eventName, stringParams)
        }
    }
}
