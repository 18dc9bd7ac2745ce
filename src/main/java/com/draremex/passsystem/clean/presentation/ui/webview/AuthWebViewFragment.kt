/*
 * Shows a web page in a WebView, gives it a JavaScript bridge carrying stored credentials, and
 * adds pull-to-refresh and a progress bar. onCreateView builds the binding by hand. onViewCreated
 * sets up the WebView and asks the view model for credentials, and the credState observer then
 * builds the bridge and loads the argument URL. Every navigation goes through loadPage, which
 * attaches the bridge only when the target has the same scheme, host and port as that URL. The
 * binding is cleared in onDestroyView, so calls made through it after that do nothing.
 */
package com.draremex.passsystem.clean.presentation.ui.webview

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve

import app.ui.binding.WebRefreshBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthWebViewFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every access uses a safe call.
     */
    private var binding: WebRefreshBinding? = null

    /**
     * Stays null until credentials arrive, and until then loadPage always removes the bridge.
     */
    private var javascriptInterface: AuthWebViewJavascriptInterface? = null

    internal val authWebViewViewModel: AuthWebViewViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.web_refresh, container, false)
        // Tracks the id of the view being looked up, for the error message
        var id = 2131363430
        // The lookups are nested, so the first missing child skips to the throw below with id
        // still naming that child.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363430)
        if (progressBar != null) {
            id = R.id.refresh_layout
            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_layout)
            if (refreshLayout != null) {
                id = R.id.web_view
                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
                if (webView != null) {
                    // The layout root must be a FrameLayout, or this cast throws.
                    val root = view as FrameLayout
                    binding = WebRefreshBinding(root, progressBar, refreshLayout, webView)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            webView.apply {
                settings.javaScriptEnabled = true
                settings.allowFileAccess = true

                // A missing key gives false and a missing bundle gives null, and both keep the
                // default cache mode.
                val isCache = arguments?.getBoolean("ARG_CACHE_ENABLED")

                if (isCache == true)
                    settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

                webViewClient = object : WebViewClient() {
                    // Runs once, when the client is created, so the bar is shown before the first
                    // page loads.
                    init {
                        progressBar.visibility = View.VISIBLE
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView, url: String
                    ): Boolean {
                        // Returning true cancels the WebView's own navigation, and loadPage
                        // reloads the URL itself so the bridge is checked again for every link.
                        loadPage(view, url)

                        return true
                    }

                    override fun onPageFinished(
                        view: WebView, url: String
                    ) {
                        super.onPageFinished(view, url)
                        // The bar is only made visible in init above, so after the first page
                        // finishes it stays hidden on later loads.
                        progressBar.visibility = View.GONE
                    }
                }
            }

            // The read runs asynchronously, and its result reaches handleCredState through the
            // credState observer below.
            authWebViewViewModel.getCredentials()

            safelyObserve(authWebViewViewModel.credState, lifecycleOwner) { handleCredState(it) }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun loadPage(webView: WebView, url: String) {
        val jsInterface = javascriptInterface
        if (jsInterface != null && isSameOrigin(url, arguments?.getString("ARG_URL"))) {
            webView.addJavascriptInterface(jsInterface, "Android")
        } else {
            webView.removeJavascriptInterface("Android")
        }
        webView.loadUrl(url)
    }

    private fun isSameOrigin(url: String, base: String?): Boolean {
        if (base == null) return false
        val target = Uri.parse(url)
        val origin = Uri.parse(base)
        return target.host != null &&
            target.scheme.equals(origin.scheme, ignoreCase = true) &&
            target.host.equals(origin.host, ignoreCase = true) &&
            target.port == origin.port
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores the saved WebView history only when state exists; on a fresh start,
        // handleCredState loads the page.
        if (savedInstanceState == null) return
        binding?.webView?.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.webView?.saveState(outState)
    }

    /**
     * Asks the page script whether it has unsaved changes and passes the result string on.
     */
    fun callJavascriptMethod() {
        binding?.webView?.evaluateJavascript("Android.hasUnsavedChanges();") { returnValue ->
            // The callback will be executed after the JavaScript has finished executing
            handleCallJavascriptMethod(returnValue)
        }
    }

    /**
     * evaluateJavascript returns a JSON-encoded result, so only a boolean true equals "true". A
     * string result arrives quoted, and any other value, null included, finishes the activity
     * without asking.
     */
    internal fun handleCallJavascriptMethod(returnValue: String) {
        if (returnValue == "true") {
            context?.let {
                AlertDialog.Builder(it).apply {
                    setTitle(R.string.request_go_back_dialog_title)
                    setMessage(R.string.request_go_back_dialog_text)
                    setPositiveButton(
                        R.string.request_go_back_dialog_confirmation_go_back
                    ) { _, _ -> activity?.finish() }
                    // Dismissing only closes the dialog and leaves the user on the page.
                    setNegativeButton(R.string.request_go_back_dialog_dismiss) { _, _ -> }
                    show()
                }
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Runs for each credential value, and each run replaces the bridge with one built from that
     * value.
     */
    internal fun handleCredState(state: String) {
        val jsInterface = AuthWebViewJavascriptInterface(state)
        javascriptInterface = jsInterface
        binding?.webView?.addJavascriptInterface(jsInterface, "Android")

        val url = arguments?.getString("ARG_URL")

        // With no URL argument nothing loads and pull-to-refresh stays off.
        if (url != null) {
            binding?.apply {
                refreshLayout.isEnabled = true

                loadPage(webView, url)
                // Stops the refresh spinner when any load reaches 100 percent, whether a swipe or
                // a link started it.
                webView.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        if (newProgress == 100) {
                            if (binding?.refreshLayout?.isRefreshing == true) {
                                binding?.refreshLayout?.isRefreshing = false
                            }
                        }
                    }
                }

                // A swipe reloads the argument URL, not the current page, and repeats the origin
                // check.
                refreshLayout.setOnRefreshListener { loadPage(webView, url) }
            }
        } else {
            binding?.refreshLayout?.isEnabled = false
        }
    }
}
