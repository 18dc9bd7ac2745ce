/*
 * Shows a GP Connect page in a WebView for the customer whose bid comes in the intent. onCreate
 * inflates the layout, sets up the WebView and the observers, then hands the bid to the view
 * model. When the view model emits a start state, its auth object is bound as the "Android"
 * JavaScript interface, the URL's origin is recorded and the URL is loaded. Each navigation the
 * client overrides adds the interface back only when the target's scheme, host and port match that
 * origin, and removes it otherwise. Page-finished and error callbacks report to the view model,
 * whose loader flag shows or hides the progress bar.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.isVisible

import app.ui.binding.WebViewBinding

import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.webview.AuthWebViewJavascriptInterface
import com.draremex.passsystem.clean.presentation.utils.safelyObserve

import org.koin.androidx.viewmodel.ext.android.viewModel

class GPConnectActivity : BaseActivity() {

    private val vm by viewModel<GPConnectViewModel>()

    private lateinit var binding: WebViewBinding

    private var authInterface: AuthWebViewJavascriptInterface? = null

    private var authOrigin: Uri? = null

    override val rootView: View
        get() = binding.root

    override val topBar: View
        get() = binding.toolbarWrapper

    override val navBarBumper: View
        get() = binding.navBarBumper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setupWindowInsets()
        setContentView(binding.root)

        // The toolbar image acts as the back button.
        binding.image.setOnClickListener {
            onBackPressed()
        }

        setupWebView()
        setupObserver()
        // Uses let without ?., so vm.onCreate runs even when the extras or the key are missing,
        // and it then receives null.
        intent.extras?.getString(CUSTOMER_BID_KEY).let {
            vm.onCreate(it)
        }
    }


    private fun setupObserver() {
        vm.state.safelyObserve(lifecycleOwner){
            setGpConnectState(it)
        }
        vm.webViewLoader.safelyObserve(lifecycleOwner) {
            showSpinner(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript must be on for the page to call the bound "Android" interface.
        binding.webView.settings.javaScriptEnabled = true
        // Together with clearCache in onPageFinished, this keeps pages from being served from or
        // kept in the cache.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.webViewClient = object : WebViewClient() {
            // The interface is updated before loadUrl because a binding change applies to the next
            // page load; returning true stops the WebView from loading the URL again itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                updateJavascriptInterface(url)
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.webView.clearCache(true)
                vm.onWebViewLoaded()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                vm.onLoadingError()
            }
        }

    }

    private fun updateJavascriptInterface(url: String) {
        // Does nothing until a StartGPState has created the interface.
        val awvji = authInterface ?: return
        val origin = authOrigin
        val target = Uri.parse(url)
        // Example: origin scheme "https", host "host", port -1; a target of "HTTPS" on host "HOST"
        // with port -1 matches, since the case checks ignore case, but an "http" target or port
        // 8443 does not.
        if (origin != null &&
            target.scheme.equals(origin.scheme, ignoreCase = true) &&
            target.host.equals(origin.host, ignoreCase = true) &&
            target.port == origin.port
        ) {
            binding.webView.addJavascriptInterface(awvji, "Android")
        } else {
            binding.webView.removeJavascriptInterface("Android")
        }
    }

    internal fun setGpConnectState(state: GPConnectState) {
        when(state){
            // A loading error changes nothing on screen here.
            GPConnectState.LoadingError -> {}
            is GPConnectState.StartGPState -> {
                val awvji = AuthWebViewJavascriptInterface(state.auth)
                authInterface = awvji
                // This origin is what updateJavascriptInterface compares later navigations
                // against.
                authOrigin = Uri.parse(state.url)
                binding.webView.addJavascriptInterface(awvji ,"Android")
                binding.webView.loadUrl(state.url)
            }
        }

    }

    internal fun showSpinner(isActive: Boolean){
        binding.progressBar.isVisible = isActive
    }

    companion object{
        const val CUSTOMER_BID_KEY = "CUSTOMER_BID_KEY"
    }

}
