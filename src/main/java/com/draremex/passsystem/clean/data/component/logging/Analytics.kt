package com.draremex.passsystem.clean.data.component.logging

import android.os.Bundle

/**
 * Analytics backend behind [AnalyticsService]: events, the user identifier and user properties.
 */
interface Analytics {
    fun logEvent(name: String, params: Bundle)

    fun setUserIdentifier(userId: String?)

    fun setUserProperty(name: String, value: String?)
}
