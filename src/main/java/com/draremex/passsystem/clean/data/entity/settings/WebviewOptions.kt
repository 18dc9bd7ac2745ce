/*
 * Top-level webview options, defaulting office settings to an empty WebviewOptionsOffice.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class WebviewOptions(
        val office: WebviewOptionsOffice = WebviewOptionsOffice()
)
