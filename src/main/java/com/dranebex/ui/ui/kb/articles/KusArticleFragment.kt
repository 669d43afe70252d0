/*
 * Shows one knowledge-base article in a WebView under a toolbar with browser, search and close
 * actions. The view model is built from the core knowledge-base provider and the knowledge base id
 * in the navigation arguments. Each time the view is created it asks the view model to load the
 * article. The view then observes two values from the view model: an error flag that switches
 * between the error text and the content, and the article, which is rendered as HTML.
 * `ArticleWebViewClient` adds a bundled stylesheet after each page finishes loading and sends
 * every tapped link to an outside app. `binding` is valid only between `onCreateView` and
 * `onDestroyView`.
 */
package com.dranebex.ui.ui.kb.articles

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.dranebex.core.DranebexCore
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.Dranebex
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusFragmentArticleBinding
import com.dranebex.ui.utils.extensions.hide
import com.dranebex.ui.utils.extensions.messageTimeStampText
import com.dranebex.ui.utils.extensions.show
import com.dranebex.ui.utils.extensions.showToast

internal class KusArticleFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy while it sits on the back stack.
     */
    private var _binding: KusFragmentArticleBinding? = null

    private val safeArgs: KusArticleFragmentArgs by navArgs()

    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the observers below
     * are tied to viewLifecycleOwner.
     */
    private val binding get() = _binding!!

    /**
     * The factory lambda runs lazily on first access to viewModel, which happens in onCreateView,
     * once the navigation arguments are available.
     */
    private val viewModel: KusArticleViewModel by viewModels {
        KusArticleViewModelFactory(
            kbProvider = DranebexCore.getInstance().kusKbProvider(),
            knowledgeBaseId = safeArgs.knowledgeBaseId
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentArticleBinding.inflate(inflater, container, false)

        val intent = requireActivity().intent
        // The activity intent extra takes precedence over the navigation argument; with extra "a1"
        // and argument "b2", article "a1" is loaded.
        val openArticleWithId = intent.extras?.getString("openArticleWithId") ?: safeArgs.articleId

        // Runs on every view creation, so coming back from the back stack issues a fresh request
        // on the retained view model.
        viewModel.openArticleById(openArticleWithId)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppbar()

        // True only when the latest provider result was an error; any other result shows the
        // scrolling content.
        viewModel.loadingError.observe(viewLifecycleOwner) {
            if (it) {
                binding.errorTextView.show()
                binding.scrollContainer.hide()
            } else {
                binding.errorTextView.hide()
                binding.scrollContainer.show()
            }
        }

        // Only successful results render; the view model turns errors into Loading, so a failed
        // load leaves the previous content in place.
        viewModel.article.observe(viewLifecycleOwner) { result ->
            result.dataOrNull?.let {

                binding.articleWebview.loadDataWithBaseURL(
                    null,
                    "<h3>${it.title}</h3>" +
                        "<caption> ${getString(R.string.kus_updated_on)} " +
                        "${it.updatedAt?.messageTimeStampText(requireContext())}</caption><br/>" +
                        it.htmlBody,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }

        // LiveData delivers values only once the view lifecycle is started, which is after this
        // method returns, so the client and JavaScript setting are in place before the first
        // article loads.
        binding.articleWebview.webViewClient = ArticleWebViewClient()
        // The stylesheet is injected through a javascript: URL, which runs only with JavaScript on.
        binding.articleWebview.settings.javaScriptEnabled = true
        enableDarkModeOnWebView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupAppbar() {
        val navController = findNavController()
        // The graph's start destination is treated as top level, and the fallback listener
        // returning false means navigating up from there does nothing further.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        binding.toolbar.setupWithNavController(navController, appBarConfiguration)

        // Visible only when options exist and hideKbArticleShare is explicitly false; null options
        // hide the item.
        binding.toolbar.menu.findItem(R.id.kb_open_browser).isVisible =
            Dranebex.dranebexOptions?.hideKbArticleShare == false

        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.kb_open_browser -> {
                    val browserIntent = Intent( // open article in default browser
                        Intent.ACTION_VIEW,
                        Uri.parse(viewModel.articleUrl())
                    )

                    // Checking that some activity can handle the intent before starting it avoids
                    // an ActivityNotFoundException.
                    if (browserIntent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(browserIntent)
                    } else {
                        requireContext().showToast(
                            message = resources.getString(R.string.kus_something_went_wrong)
                        )
                        KusLog.kusLogError("Error opening in browser: No Activity found to handle intent")
                    }
                }
                R.id.close_chat -> {
                    // Closes the whole hosting activity, not just this screen.
                    requireActivity().finish()
                }
                R.id.kb_search -> {
                    try {
                        val action = KusArticleFragmentDirections.actionOpenSearch()
                        findNavController().navigate(action)
                    } catch (e: Exception) {
                        // Safety net to avoid a crash if navigating to the search fails
                        KusLog.kusLogError(
                            info = "Error while navigating to kb search from article",
                            e = e,
                            isSafeToIgnore = false
                        )
                    }
                }
            }
            // Every item click, including unhandled ids, is reported as consumed.
            true
        }
    }

    private fun enableDarkModeOnWebView() {
        // Masking keeps only the night-mode bits of uiMode, so the result can be compared directly
        // with UI_MODE_NIGHT_YES.
        val nightModeFlags = resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK

        // Forced dark is applied only when the system is in night mode and the WebView supports
        // it; otherwise the page renders with default colours.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES &&
            WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
        ) {
            WebSettingsCompat.setForceDark(
                binding.articleWebview.settings,
                WebSettingsCompat.FORCE_DARK_ON
            )
        }
    }

    inner class ArticleWebViewClient : WebViewClient() {

        /**
         * Each new document loaded by loadDataWithBaseURL replaces the previous one, so the style
         * is injected again after every page load.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            injectCSS()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true for a null URL keeps the WebView from loading anything.
            if (url == null) return true
            try {
                when {
                    url.startsWith("tel:") -> { // open tel: links in default dialler
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    }
                    url.startsWith("mailto:") -> { // open mailto: links in default email-client
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                    else -> { // open all other links in default browser
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            } catch (e: ActivityNotFoundException) {
                // No app handles the link, so a toast shows instead of a crash.
                requireContext().showToast(message = resources.getString(R.string.kus_something_went_wrong))
                KusLog.kusLogError("Error opening link: No Activity found to handle intent")
            }
            // Always returning true stops the WebView from navigating itself, so the article stays
            // on screen while the link opens elsewhere.
            return true
        }

        private fun injectCSS() {
            try {
                val inputStream = resources.assets.open("kus_kb_article_style.css")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                // With NO_WRAP the Base64 text has no line breaks or quotes, so it fits inside the
                // single-quoted JavaScript string, and window.atob decodes it back to CSS in the
                // page.
                val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
                binding.articleWebview.loadUrl(
                    "javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var style = document.createElement('style');" +
                        "style.type = 'text/css';" +
                        "style.innerHTML = window.atob('" + encoded + "');" +
                        "parent.appendChild(style)" +
                        "})()"
                )
            } catch (e: Exception) {
                // If the asset cannot be read, the article still shows, only without the extra
                // styling.
                e.printStackTrace()
            }
        }
    }
}
