package com.dranebex.ui.ui.chat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.stubs.ChatServiceStub
import com.dranebex.ui.Dranebex
import com.dranebex.ui.DranebexOptions
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusAppbarChatBinding
import com.dranebex.ui.databinding.KusBottomsheetCsatResponseBinding
import com.dranebex.ui.databinding.KusBottomsheetEndChatBinding
import com.dranebex.ui.ui.chat.csat.KusCsatResponseBottomSheet
import com.dranebex.ui.ui.chat.end.KusEndChatBottomSheet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class KusChatScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var stub: ChatServiceStub

    @Before
    fun setUp() {
        stub = ChatServiceStub.start()
        Dranebex.init(
            app, ChatServiceStub.API_KEY,
            DranebexOptions.Builder().setHostDomain(stub.hostDomain).build()
        )
    }

    @After
    fun tearDown() = stub.stop()

    private fun open(id: String): KusChatActivity {
        Dranebex.getInstance().openConversationWithId(id)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(KusChatActivity::class.java, intent).setup().get()
    }

    /** Idles the main looper until [done] holds, while the background calls finish. */
    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private inline fun <reified F : Fragment> KusChatActivity.shown(): F? =
        (supportFragmentManager.findFragmentById(R.id.kusChatNavHost) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }

    private fun KusChatActivity.appBar() = KusAppbarChatBinding.bind(shown<KusChatFragment>()!!.requireView())

    private fun conversation(id: String): KusConversation =
        runBlocking { DranebexCore.getInstance().kusChatProvider().getConversation(id) }.dataOrNull!!

    @Test
    fun appBarFollowsTheConversation() {
        val waiting = open("conv-open")
        await { waiting.appBar().endChat.visibility == View.VISIBLE && waiting.appBar().chatWaiting.text.isNotEmpty() }
        with(waiting.appBar()) {
            assertEquals("", chatTitle.text.toString())
            assertEquals("We usually reply in a few minutes", chatWaiting.text.toString())
            assertEquals(View.VISIBLE, chatWaiting.visibility)
        }

        val answered = open("conv-agent")
        await { answered.appBar().chatTitle.text.isNotEmpty() }
        with(answered.appBar()) {
            assertEquals("Sam from Acme", chatTitle.text.toString())
            assertEquals(View.GONE, chatWaiting.visibility)
            assertEquals(View.VISIBLE, endChat.visibility)
        }

        val ended = open("conv-ended")
        await { ended.appBar().chatTitle.text.isNotEmpty() }
        with(ended.appBar()) {
            assertEquals("Ada", chatTitle.text.toString())
            assertEquals(View.GONE, chatWaiting.visibility)
            assertEquals(View.GONE, endChat.visibility)
        }

        answered.onBackPressedDispatcher.onBackPressed()
        assertTrue(answered.isFinishing)
    }

    @Test
    fun endChatSheetEndsTheConversationOrCancels() {
        val activity = open("conv-open")
        await { activity.appBar().endChat.visibility == View.VISIBLE }
        fun sheet() = activity.shown<KusEndChatBottomSheet>()
        fun openSheet(): KusBottomsheetEndChatBinding {
            activity.appBar().endChat.performClick()
            await { sheet() != null }
            return KusBottomsheetEndChatBinding.bind(sheet()!!.requireView())
        }

        openSheet().cancel.performClick()
        await { sheet() == null }
        assertFalse(conversation("conv-open").ended)

        openSheet().endChat.performClick()
        await { sheet() == null }
        assertTrue(conversation("conv-open").ended)
        // reloaded once the sheet has closed
        await { activity.appBar().endChat.visibility == View.GONE }
    }

    @Test
    fun satisfactionSheetSendsEachAnswerUnderItsQuestion() {
        fun openSheet(): Pair<KusChatActivity, KusBottomsheetCsatResponseBinding> {
            val activity = open("conv-ended")
            await { activity.shown<KusCsatResponseBottomSheet>()?.view?.findViewById<RecyclerView>(R.id.rvQuestions)?.childCount == 5 }
            return activity to KusBottomsheetCsatResponseBinding.bind(activity.shown<KusCsatResponseBottomSheet>()!!.requireView())
        }
        fun KusChatActivity.awaitClosed(toast: Int) {
            await { shown<KusCsatResponseBottomSheet>() == null }
            assertEquals(getString(toast), ShadowToast.getTextOfLatestToast())
        }
        // Each answer republishes the list, so rows are looked up anew by their question's position.
        fun KusBottomsheetCsatResponseBinding.answerAll() {
            fun <V : View> row(position: Int, id: Int): V {
                shadowOf(Looper.getMainLooper()).idle()
                return rvQuestions.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
            }
            row<EditText>(0, R.id.feedback).setText("Shorter waits at peak hours")
            row<EditText>(2, R.id.feedback).setText("Great handoff from the bot")
            row<RadioGroup>(1, R.id.radioGroup).getChildAt(0).performClick()
            row<RadioGroup>(3, R.id.radioGroup).getChildAt(2).performClick()
            assertFalse(submit.isEnabled)
            row<RecyclerView>(4, R.id.rvOptions).getChildAt(0).performClick()
            row<RecyclerView>(4, R.id.rvOptions).getChildAt(2).performClick()
            await { submit.isEnabled }
        }

        // A submission that cannot reach the service closes the sheet with the error toast.
        val (unreached, unsent) = openSheet()
        unsent.answerAll()
        stub.stop()
        unsent.submit.performClick()
        unreached.awaitClosed(R.string.kus_error_while_submitting_feedback)

        setUp() // a fresh stand-in, whose survey is still unanswered
        val (activity, sheet) = openSheet()
        assertEquals(
            listOf(
                "Anything we could do better?", "Was your issue solved?*", "What went well?",
                "Would you chat with us again?", "What was it about?*"
            ),
            (0 until 5).map { sheet.rvQuestions.getChildAt(it).findViewById<TextView>(R.id.prompt).text.toString() }
        )
        sheet.answerAll()
        sheet.submit.performClick()
        activity.awaitClosed(R.string.kus_thanks_for_your_feedback)
        val answers = conversation("conv-ended").satisfaction!!.response!!.answers!!
        assertEquals(
            mapOf(
                "q-comment" to "Shorter waits at peak hours", "q-solved" to "Yes", "q-praise" to "Great handoff from the bot",
                "q-return" to "No", "q-topics" to listOf("Orders", "Account")
            ),
            answers.associate { it.id to (it.answer ?: it.selections) }
        )
    }
}
