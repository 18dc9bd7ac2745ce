/*
 * Office webview properties; visit feedback stays disabled unless explicitly set true.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class WebviewOptionsOfficeProperties(
        val visitFeedbackEnable: Boolean = false
)
