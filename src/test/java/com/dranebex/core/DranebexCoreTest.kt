package com.dranebex.core

import android.util.Log
import com.dranebex.core.exception.KusApplicationException
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.KusTrackingToken
import com.dranebex.core.utils.log.KusLog
import com.dranebex.stubs.ChatServiceStub
import java.time.Instant
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DranebexCoreTest {
    private lateinit var stub: ChatServiceStub

    @Before
    fun setUp() {
        stub = ChatServiceStub.start()
        DranebexCore.mainDispatcher = Dispatchers.Unconfined
    }

    @After
    fun tearDown() = stub.stop()

    private fun options(logLevel: Int = 4) = DranebexCoreOptions.Builder(stub.hostDomain, logLevel).build()

    /** Inits as a host app does; with the stub's options it waits for the background settings fetch. */
    private fun init(options: DranebexCoreOptions? = options()): DranebexCore {
        DranebexCore.init(RuntimeEnvironment.getApplication(), ChatServiceStub.API_KEY, options)
        val core = DranebexCore.getInstance()
        repeat(500) { if (options != null && core.kusTrackingTokenRepository().getToken() == null) Thread.sleep(10) }
        return core
    }

    /** Jane's verified token: the service answers the stored token with its customer. */
    private fun logInJane(core: DranebexCore) {
        core.kusTrackingTokenRepository().saveToken(KusTrackingToken("tok-jane", false, null, null))
        runBlocking { core.kusChatProvider().getChatSettings() }
    }

    private fun <T> callback(call: ((KusResult<T>) -> Unit) -> Unit): KusResult<T> =
        ArrayBlockingQueue<KusResult<T>>(1).also { queue -> call { queue.put(it) } }.poll(10, TimeUnit.SECONDS)!!

    @Test
    fun j1InitReadsOrgAndFetchesChatSettings() {
        val core = init()
        assertEquals(listOf("org-acme", "acme"), listOf(DranebexCore.orgId, DranebexCore.orgName))
        assertEquals(false, core.kusTrackingTokenRepository().getToken()?.verified)
    }

    @Test
    fun j2OverridesFetchFromTheServiceAndUnknownIdsFail() {
        val core = init()
        runBlocking {
            assertEquals("Weekend hours", core.overrideBusinessSchedule("sched-weekend").dataOrNull?.name)
            assertEquals("Returns helper", core.overrideAssistant("asst-returns").dataOrNull?.name)
            val settings = core.overrideBrand("brand-outlet").dataOrNull
            assertEquals(listOf("Acme Outlet", "sched-weekend"), listOf(settings?.teamName, settings?.scheduleId))
        }
        assertTrue(callback { core.overrideBrand("nope", it) } is KusResult.Error)
    }

    @Test
    fun j3IsLoggedInWithTheVerifiedToken() {
        val core = init()
        logInJane(core)
        assertEquals(true, core.isLoggedIn(userEmail = "jane.doe@example.com").dataOrNull)
    }

    @Test
    fun j4LogOutForgetsTheUser() {
        val core = init()
        logInJane(core)
        core.logOut()
        assertEquals(false, core.isLoggedIn(userId = "EXT-42").dataOrNull)
    }

    @Test
    fun j5ProvidersFromTheLocator() {
        val core = init()
        assertSame(core.kusPushRegistrationProvider(), core.kusPushRegistrationProvider())
        runBlocking {
            assertEquals("Sam from Acme", core.kusChatProvider().getConversation("conv-agent").dataOrNull?.agent?.displayName)
            val article = core.kusKbProvider().getArticleById("art-reset", Locale.US, null).dataOrNull
            assertEquals(Instant.parse("2024-03-05T10:15:30Z").toEpochMilli(), article?.updatedAt)
        }
    }

    @Test
    fun j6KusLogPrintsByLevel() {
        val logs = { ShadowLog.getLogsForTag("Dranebex-v2.8.1").filter { Regex("m\\d").containsMatchIn(it.msg) }.map { it.type to it.msg.take(23) } }
        init(options(logLevel = 1))
        KusLog.kusLogInfo("m1")
        KusLog.kusLogError("m2")
        assertEquals(listOf(Log.INFO to "m1"), logs())
        init(options(logLevel = 4))
        ShadowLog.clear()
        KusLog.kusLogError("m3", Exception("m4"), isSafeToIgnore = true)
        KusLog.kusLogPubnub("m5")
        assertEquals(listOf(Log.INFO to "m3 -- safe to ignore.", Log.DEBUG to "java.lang.Exception: m4", Log.DEBUG to "m5"), logs())
    }

    @Test
    fun unreadableApiKeysFailInit() {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"org":"org-acme"}""".toByteArray())
        assertThrows(KusApplicationException::class.java) { DranebexCore.init(RuntimeEnvironment.getApplication(), "a.$payload.c") }
    }

    @Test
    fun overridesCopyTheOptionsKeepingTheOthers() {
        val core = init(null)
        val defaultHost = DranebexCore.hostDomain()
        runBlocking { core.overrideBrand("b1") }
        val ids = { DranebexCore.dranebexOptions!!.run { listOf(hostDomain, logLevel, scheduleId, assistantId, brandId) } }
        assertEquals(listOf(defaultHost, 2, null, null, "b1"), ids())
        runBlocking { core.overrideAssistant("a1"); core.overrideBusinessSchedule("s1") }
        assertEquals(listOf(defaultHost, 2, "s1", "a1", "b1"), ids())
    }

    @Test
    fun isLoggedInRules() {
        val core = init()
        assertTrue(core.isLoggedIn() is KusResult.Error)
        assertEquals(false, core.isLoggedIn("jane.doe@example.com").dataOrNull)
        logInJane(core)
        for ((ids, expected) in listOf(("JANE.DOE@EXAMPLE.COM" to "x") to true, ("x" to "ext-42") to true, (null to "ext-42") to true, ("x" to "x") to false)) {
            assertEquals(expected, core.isLoggedIn(ids.first, ids.second).dataOrNull)
        }
    }
}
