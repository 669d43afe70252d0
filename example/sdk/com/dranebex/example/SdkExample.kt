package com.dranebex.example

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dranebex.stubs.ChatServiceStub
import com.dranebex.ui.R
import java.net.ServerSocket
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs the example host app under Robolectric against the chat-service stand-in (stubs/chatservice) and prints
 * what each SDK screen shows. Run: mvn -B -q test -Psdk-example
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class)
class SdkExample {
    companion object {
        /**
         * Binding port 0 and closing the socket picks a free port once per class. The property set
         * below and every stub then use the same port.
         */
        private val port = ServerSocket(0).use { it.localPort }

        /** The example's Application reads the stand-in's address when Robolectric creates it, before each test. */
        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheStub() {
            System.setProperty("dranebex.apiKey", ChatServiceStub.API_KEY)
            // The value has no scheme, only host and port.
            System.setProperty("dranebex.hostDomain", "localhost:$port")
        }
    }

    private lateinit var stub: ChatServiceStub

    @Before
    fun startStub() {
        // A fresh stub starts on the same port for each test and is stopped in stopStub.
        stub = ChatServiceStub.start(port)
    }

    @After
    fun stopStub() = stub.stop()

    /** Opens the activity that the SDK started, and lets its background calls finish. */
    private fun openStartedScreen(): Activity {
        // Robolectric records the SDK's startActivity without running it, so the screen is built
        // by hand from that intent. With no recorded intent, this is null and `component!!`
        // throws.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        // This is a fixed wait of 100 rounds of 20 ms, about 2 seconds. Background calls that take
        // longer are not shown.
        repeat(100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun run() {
        val host = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

        // Each click records one started intent, and openStartedScreen takes them in the same
        // order.
        host.helpButton.performClick()
        val kb = openStartedScreen()
        // This is null when the web view never loaded data, and the print then shows null.
        val html = shadowOf(kb.findViewById<WebView>(R.id.articleWebview)).lastLoadDataWithBaseURL?.data
        println("KB article screen: ${html?.take(160)}")

        host.chatButton.performClick()
        val chat = openStartedScreen()
        println("Chat screen: title=\"${chat.findViewById<TextView>(R.id.chatTitle).text}\"" +
            " waiting=\"${chat.findViewById<TextView>(R.id.chatWaiting).text}\"" +
            " endChatShown=${chat.findViewById<View>(R.id.endChat).visibility == View.VISIBLE}")
    }
}
