/*
 * Gives page JavaScript the credentials string it was built with, through one @JavascriptInterface
 * method.
 */
package com.draremex.passsystem.clean.presentation.ui.webview

import android.webkit.JavascriptInterface

class AuthWebViewJavascriptInterface(private val credentials: String) {
    @JavascriptInterface
    fun authorisationHeaderValue(): String {
        return credentials
    }
}
