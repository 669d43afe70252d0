package com.dranebex.ui.ui.kb

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.stubs.ChatServiceStub
import com.dranebex.ui.Dranebex
import com.dranebex.ui.DranebexOptions
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.model.KusUIKbArticle
import com.dranebex.ui.utils.extensions.messageTimeStampText
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KusKbScreensTest {

    private lateinit var stub: ChatServiceStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStub() {
        stub = ChatServiceStub.start()
    }

    @After
    fun stopStub() = stub.stop()

    private fun options(hideShare: Boolean) =
        DranebexOptions.Builder().setHostDomain(stub.hostDomain).hideKbArticleShare(hideShare).build()

    /** Opens the article as a host app would, and runs the activity that it started. */
    private fun open(id: String, options: DranebexOptions? = options(false)): KusKbActivity {
        Dranebex.init(app, ChatServiceStub.API_KEY, options)
        Dranebex.getInstance().openKbArticle(id)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(KusKbActivity::class.java, intent).setup().get()
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun loadedHtml(activity: KusKbActivity): String {
        val webView = activity.findViewById<WebView>(R.id.articleWebview)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        return shadowOf(webView).lastLoadDataWithBaseURL.data
    }

    @Test
    fun articleReachesTheWebViewWithStylesAndLinksGoToOtherApps() {
        val activity = open("art-reset")
        val html = loadedHtml(activity)
        val updated = Instant.parse("2024-03-05T10:15:30Z").toEpochMilli().messageTimeStampText(activity)
        assertTrue(html, html.startsWith(
            "<h3>Reset your password</h3><caption> Updated on $updated</caption><br/><p>Open <b>Settings</b>"
        ))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scrollContainer).visibility)

        val webView = activity.findViewById<WebView>(R.id.articleWebview)
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, null)
        val script = shadowOf(webView).lastLoadedUrl
        val css = String(Base64.decode(script.substringAfter("atob('").substringBefore("')"), 0))
        assertTrue(script.startsWith("javascript:") && css.contains("body {"))

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100", dial.dataString)

        // No app handles mail here: the link gives a toast, not a crash.
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.com"))
        assertEquals(activity.getString(R.string.kus_something_went_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownArticleShowsTheErrorInsteadOfTheContent() {
        val activity = open("no-such-article")
        val error = activity.findViewById<View>(R.id.errorTextView)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.scrollContainer).visibility)
    }

    @Test
    fun openInBrowserOnlyWhenSharingIsAllowedAndCloseFinishes() {
        val activity = listOf(null to false, options(true) to false, options(false) to true).map { (options, shown) ->
            open("art-shipping", options).also {
                assertEquals(shown, it.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.kb_open_browser).isVisible)
            }
        }.last()
        // Sharing allowed; a browser is installed for the article's address.
        loadedHtml(activity)
        val url = "https://acme.localhost.help/en-us/shipping-times-d4e5f6"
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.kb_open_browser, 0)
        val browse = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, browse.action to browse.dataString)

        menu.performIdentifierAction(R.id.close_chat, 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchListsMatchingArticlesAndOpensThePickedOne() {
        val activity = open("art-shipping")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.kb_search, 0)
        waitFor { activity.findViewById<View>(R.id.searchEditText) != null }
        val field = activity.findViewById<EditText>(R.id.searchEditText)
        val list = activity.findViewById<RecyclerView>(R.id.articlesRecyclerView)
        fun search(query: String, expected: List<String>) {
            field.setText(query)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitFor { (list.adapter as KusAdapter).currentList.map { (it as KusUIKbArticle).id } == expected }
        }

        // The query matches a title and another article's body.
        search("PASSWORD", listOf("art-reset", "art-returns"))
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(KusKbActivity::class.java.name, opened.component?.className)
        assertEquals("art-returns", opened.getStringExtra("openArticleWithId"))

        search("zebra", emptyList())
    }
}
