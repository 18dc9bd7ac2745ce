/*
 * Wraps a WebView that renders a document page and connects that page's JavaScript to native code.
 * setDocumentData registers an object named Android, then loads data.url. Through that object the
 * page can read document, template, CDN, API-host and option values, and it can send save and
 * image requests on to listener. setupWebView runs from init. It sets the WebView settings and
 * installs clients that record the current page URL, report load success or failure, and forward
 * file-chooser requests to listener. runScript sends JavaScript back into the page.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.draremex.passsystem.shared.application.Logger
import app.ui.binding.DocumentV2RendererBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DocumentV2RendererView @JvmOverloads constructor(private val ctx: Context, private val attributeSet: AttributeSet? = null, private val defStyleAttr: Int = 0): ConstraintLayout(ctx, attributeSet, defStyleAttr), KoinComponent {

    internal val logger: Logger by inject()

    /**
     * The layout is inflated with this view as its parent.
     */
    private val binding = DocumentV2RendererBinding.inflate(ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    val webView: WebView
        get() = binding.webView

    /**
     * Receives every page event and bridge request. While it is null, those calls are silently
     * dropped.
     */
    var listener: DocumentV2RendererViewInterface? = null

    /**
     * It is written in onPageStarted and read by bridge methods, which WebView calls on a
     * background thread. That cross-thread use is why it is volatile.
     */
    @Volatile
    private var pageUrl: String? = null

    init {
        setupWebView()
    }

    /**
     * The callback receives the script's result as a JSON-encoded string. When no callback is
     * given, null is passed and the result is discarded.
     */
    fun runScript(script: String, callback: ((String) -> Unit)? = null) {
        return binding.webView.evaluateJavascript(script, callback?.let { cb -> ValueCallback { cb(it) } })
    }

    internal fun setDocumentData(data: DocumentV2Content) {
        binding.webView.addJavascriptInterface(object {
            @JavascriptInterface
            @Keep
            fun getCdnSettings(): String {
                // Every getter reads from the data captured when setDocumentData was called, not
                // from any later data.
                return data.cdn.toString()
            }

            @JavascriptInterface
            @Keep
            fun getDocument(): String {
                return data.document
            }

            @JavascriptInterface
            @Keep
            fun getDocumentTemplate(): String {
                return data.documentTemplate
            }

            @JavascriptInterface
            @Keep
            fun saveDocumentImage(documentUuid: String, imageId: String, file: String) {
                // Only the length of the file string is logged, not its content.
                logger.i(this::class.java.name, "saveDocumentImage: [doc: $documentUuid; image: $imageId; size: ${file.length}]")
                listener?.saveDocumentImage(documentUuid, imageId, file)
            }

            @JavascriptInterface
            @Keep
            fun requestDocumentImageUrl(imageId: String, thumbnail: Boolean) {
                listener?.requestDocumentImageUrl(imageId, thumbnail)
            }

            @JavascriptInterface
            @Keep
            fun createOrUpdateDocument(payload: String, docUuid: String) {
                listener?.createOrUpdateDocument(payload, docUuid)
            }

            @JavascriptInterface
            @Keep
            fun getApiHost(): String {
                return data.apiHost
            }

            @JavascriptInterface
            @Keep
            fun authorisationHeaderValue(): String {
                return if (isSameOrigin(pageUrl, data.url)) data.auth else ""
            }

            @JavascriptInterface
            @Keep
            fun getWebviewOptions(): String {
                return data.webViewOptions.toString()
            }
        }, "Android")
        // The object is registered before loading, so the page can use it from its first script
        // onwards.
        binding.webView.loadUrl(data.url)
    }

    internal fun setupWebView() {
        binding.webView.settings.run {
            setAllowUniversalAccessFromFileURLs(true)
            builtInZoomControls = true
            setAllowFileAccess(true)
            setAllowContentAccess(true)
            setPluginState(WebSettings.PluginState.ON)
            mediaPlaybackRequiresUserGesture = false
            javaScriptEnabled = true
        }
        binding.webView.run {
            webViewClient = object : WebViewClient() {
                // This flag belongs to this client instance and only tracks the page load that is
                // currently running.
                private var mainFrameError = false

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    pageUrl = url
                    // The flag is reset on each new page, so an earlier failure does not block the
                    // next onWebViewLoaded call.
                    mainFrameError = false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // onPageFinished also fires after a failed load. The flag stops success from
                    // being reported in that case.
                    if (!mainFrameError) listener?.onWebViewLoaded()
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Errors for subresources such as images or scripts are ignored. Only a
                    // failure of the main document is reported.
                    if (request?.isForMainFrame != true) return
                    mainFrameError = true
                    listener?.onLoadingError()
                }
            }
            webChromeClient = CustomWebChromeClient { fileChooserParams, filePathCallback ->
                logger.d(binding::class.java.name, "Image picker started.")
                listener?.onPickImage(fileChooserParams, filePathCallback)
            }
        }
    }

    interface DocumentV2RendererViewInterface {
        fun onWebViewLoaded()
        fun onLoadingError()
        fun onPickImage(fileChooserParams: WebChromeClient.FileChooserParams, filePathCallback: ValueCallback<Array<Uri>>)
        fun saveDocumentImage(documentUuid: String, imageId: String, file: String)
        fun requestDocumentImageUrl(imageId: String, thumbnail: Boolean)
        fun createOrUpdateDocument(payload: String, docUuid: String)
    }

    class CustomWebChromeClient(val callback: ((WebChromeClient.FileChooserParams, ValueCallback<Array<Uri>>) -> Unit)): WebChromeClient() {
        /**
         * Returning true means the app takes over filePathCallback. The listener must eventually
         * call it, even with null, or the page gets no answer to its file request.
         */
        override fun onShowFileChooser(mWebView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            callback(fileChooserParams, filePathCallback)
            return true
        }
    }

}

/** True when the page at url has the scheme, host and port of expected; the page's bridge hands its token only then. */
internal fun isSameOrigin(url: String?, expected: String): Boolean {
    val a = Uri.parse(url ?: return false)
    val b = Uri.parse(expected)
    return a.scheme.equals(b.scheme, true) && a.host.equals(b.host, true) && a.port == b.port
}
