package com.dranebex.ui

import android.os.Looper
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.stubs.ChatServiceStub
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DranebexTest {
    private lateinit var stub: ChatServiceStub
    private lateinit var options: DranebexOptions

    @Before
    fun setUp() {
        stub = ChatServiceStub.start()
        Dranebex.mainDispatcher = Dispatchers.Main
        options = DranebexOptions.Builder().setHostDomain(stub.hostDomain).setLogLevel(4)
            .setBrandId("brand-outlet").build()
        Dranebex.init(RuntimeEnvironment.getApplication(), ChatServiceStub.API_KEY, options)
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun j8InitKeepsTheOptionsAndStartsTheCoreWithThem() {
        assertSame(options, Dranebex.dranebexOptions)
        assertEquals(4, DranebexCore.logLevel())
        val settings = runBlocking { DranebexCore.getInstance().kusChatProvider().getChatSettings() }
        assertEquals("Acme Outlet", settings.dataOrNull?.teamName)
    }

    /** Each callback is handed its result on the main thread, by way of Dranebex.mainDispatcher. */
    private fun <T> callback(call: ((KusResult<T>) -> Unit) -> Unit): KusResult<T> {
        val results = LinkedBlockingQueue<Pair<KusResult<T>, Boolean>>()
        call { results.put(it to (Looper.myLooper() == Looper.getMainLooper())) }
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            results.poll()?.let { (result, onMain) -> assertTrue(onMain); return result }
            Thread.sleep(10)
        }
        throw AssertionError("no callback")
    }

    @Test
    fun j9OverrideCallbacksDeliverResultsAndTheOptionsFollow() {
        val dranebex = Dranebex.getInstance()
        assertEquals(KusResult.Success(Unit), callback { dranebex.overrideAssistant("asst-returns", it) })
        assertEquals(KusResult.Success(Unit), callback { dranebex.overrideBrand("brand-acme", it) })
        assertEquals(KusResult.Success(Unit), callback { dranebex.overrideBusinessSchedule("sched-weekend", it) })
        assertEquals(
            listOf("asst-returns", "brand-acme", "sched-weekend"),
            listOf(options.chatAssistantId, options.brandId, options.businessScheduleId)
        )
        assertTrue(callback { dranebex.overrideAssistant("nope", it) } is KusResult.Error)
        assertEquals("asst-returns", options.chatAssistantId)
    }
}
