/*
 * Shows a web page inside a WebView, with the address and auth token supplied by
 * MarChartViewModel. Each resume passes the customer bid from the launching intent to the view
 * model. When the start state arrives, the page origin is recorded, a getAuth bridge is exposed to
 * the page, and the URL is loaded. After the page finishes, the Loaded state's connectivity
 * LiveData is observed, and each change in the connected flag is posted to the page as a
 * JavaScript call. Navigations to another origin are cancelled, and the progress bar follows
 * webViewLoader.
 */
package com.draremex.passsystem.clean.presentation.ui.marChart

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import app.ui.binding.WebContentBinding

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.ButtonStyle

import org.koin.androidx.viewmodel.ext.android.viewModel
import com.draremex.passsystem.R

class MarChartActivity : BaseActivity() {
    companion object {
        const val TAG = "MarChartActivity"

        /**
         * Intent extra written by IntentBuilder and read by extractCustomerBid.
         */
        const val CUSTOMER_BID_KEY = "CUSTOMER_BID_KEY"
    }

    private lateinit var binding: WebContentBinding

    private val vm by viewModel<MarChartViewModel>()

    /**
     * The no-argument Handler uses the Looper of the thread that creates the activity, so posted
     * runnables run on the main thread that owns the WebView.
     */
    private val handler = Handler()

    /**
     * Last connected flag sent to the page; it is null until the first connectivity value, so that
     * first value is always sent.
     */
    private var isConnected: Boolean? = null

    /**
     * Until StartMarChartState sets this, isSameOrigin is false for every target, so every
     * navigation request is cancelled.
     */
    private var pageOrigin: Uri? = null

    // Connectivity source already observed, so repeated Loaded states reuse its observer.
    private var observedConnectivity: Any? = null

    override val navBarBumper: View
        get() = binding.navBarBumper
    override val rootView: View
        get() = binding.root
    override val topBar: View
        get() = binding.toolbarWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views; a missing required view ends in an exception below
        val view = layoutInflater.inflate(R.layout.web_content, null, false)
        // Holds the ID being looked up; a failed lookup leaves run early with this still set, so
        // the exception after the block names the first missing view.
        var missingId = R.id.image_icon
        run {
            val imageIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.image_icon) ?: return@run
            missingId = R.id.nav_bar_bumper_view
            val navBarBumper = ViewBindings.findChildViewById<View>(view, R.id.nav_bar_bumper_view) ?: return@run
            missingId = 2131363430
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363430) ?: return@run
            missingId = R.id.view_mar_chart
            ViewBindings.findChildViewById<Toolbar>(view, R.id.view_mar_chart) ?: return@run
            missingId = 2131364007
            ViewBindings.findChildViewById<TextView>(view, 2131364007) ?: return@run
            missingId = R.id.toolbar_wrapper_view
            val toolbarWrapper = ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar_wrapper_view) ?: return@run
            missingId = 2131364109
            val webView = ViewBindings.findChildViewById<WebView>(view, 2131364109) ?: return@run

            binding = WebContentBinding(
                view as LinearLayout,
                imageIcon,
                navBarBumper,
                progressBar,
                toolbarWrapper,
                webView
            )
            setupWindowInsets()
            setContentView(binding.root)

            binding.imageIcon.setOnClickListener {
                onBackPressed()
            }
            setupWebView()
            setupObserver()
            // Reached only when every lookup succeeded, skipping the throw below.
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen requests the URL again.
        vm.registerNetworkCallback(this)
        // extractCustomerBid throws when the extra is absent, so only an empty bid reaches the
        // view model's LoadingError branch.
        vm.onResume(extractCustomerBid())
    }

    private fun setupObserver() {
        vm.state.safelyObserve(lifecycleOwner) {
            when (it) {
                is MarChartState.StartMarChartState -> {
                    // Set before loadUrl so the page's own navigations compare against this URL's
                    // scheme, host and port.
                    pageOrigin = Uri.parse(it.url)
                    // Added before loadUrl because an injected interface becomes visible to the
                    // page only on the load that follows; the page reads the token through
                    // Android.getAuth().
                    binding.webView.addJavascriptInterface(
                        // Bridge object exposed to the page as "Android"
                        object {
                            @JavascriptInterface
                            fun getAuth(): String = it.auth
                        }, "Android"
                    )
                    binding.webView.loadUrl(it.url)
                }

                is MarChartState.Loaded -> {
                    // The check compares by identity. Each finished page emits a new Loaded state
                    // holding the same LiveData, so without it every page finish would add another
                    // observer.
                    if (it.connectivityState === observedConnectivity) return@safelyObserve
                    observedConnectivity = it.connectivityState
                    it.connectivityState.safelyObserve(lifecycleOwner) { state ->
                        synchronized(TAG) {
                            // Only PurpleButtonStyle counts as connected; any other style maps to
                            // false.
                            val newIsConnected = state is ButtonStyle.PurpleButtonStyle
                            // Only changes reach the page: the values true, true, false send true
                            // and then false.
                            if (newIsConnected != isConnected) {
                                isConnected = newIsConnected
                                handler.post(
                                    NetworkStateUpdateRunnable(
                                        binding.webView,
                                        newIsConnected
                                    )
                                )
                            }
                        }
                    }
                }

                // Nothing is shown here; the view model has already hidden the progress bar.
                MarChartState.LoadingError -> {}
            }
        }
        vm.webViewLoader.safelyObserve(lifecycleOwner) {
            binding.progressBar.isVisible = it
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.settings.allowFileAccessFromFileURLs = false
        // Passing true also drops cached disk files, so the page is fetched fresh.
        binding.webView.clearCache(true)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request returns false, which lets the WebView load the target itself.
                val target = request?.url ?: return false
                // Returning true cancels the load. The port is part of the match: a URL with no
                // explicit port gives -1, so it does not match the same host written with :443.
                return !isSameOrigin(target, pageOrigin)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                vm.onWebViewLoaded()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This callback can also fire for subresources; only a main-frame failure ends
                // in LoadingError.
                if (request?.isForMainFrame != false) {
                    vm.onLoadingError()
                }
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                AppLogger.d(
                    this@MarChartActivity.javaClass,
                    "onConsoleMessage: message: ${cm.message()}, lineNumber: ${cm.lineNumber()}, sourceId: ${cm.sourceId()}"
                )
                // Returning true marks the message handled, so the WebView does not log it again.
                return true
            }

        }
    }

    private fun isSameOrigin(target: Uri, origin: Uri?): Boolean =
        origin != null &&
            target.scheme.equals(origin.scheme, ignoreCase = true) &&
            target.host.equals(origin.host, ignoreCase = true) &&
            target.port == origin.port

    /**
     * Throws NullPointerException when the intent has no extras or no string under the key; an
     * empty string is returned as is.
     */
    internal fun extractCustomerBid() =
        intent.extras?.getString(CUSTOMER_BID_KEY)?.let { customerBid ->
            customerBid
        } ?: throw NullPointerException("customerBid is empty")

    /**
     * setCustomerBid returns the builder for chaining; a null bid is stored and makes
     * extractCustomerBid throw when the activity resumes.
     */
    class IntentBuilder {
        private val bundle: Bundle = Bundle()

        fun setCustomerBid(customerBid: String?) = this.apply {
            bundle.putString(CUSTOMER_BID_KEY, customerBid)
        }

        fun build(context: Context): Intent {
            return Intent(context, MarChartActivity::class.java)
                .putExtras(bundle)
        }
    }

    class NetworkStateUpdateRunnable(
        private val webView: WebView,
        private val isConnected: Boolean
    ) : Runnable {
        override fun run() {
            // Evaluates a javascript: URL in the current page, calling
            // Android.onOnlineStatusChange with true or false.
            webView.loadUrl("javascript:Android.onOnlineStatusChange($isConnected)")
        }
    }
}
