/*
 * Implements Analytics by discarding every event, user identifier and property. Its only effect is
 * one debug log line written when an instance is constructed.
 */
package com.draremex.passsystem.clean.data.component.logging

import android.os.Bundle

import com.draremex.passsystem.shared.application.Logger

class AnalyticsNoOp(logger: Logger) : Analytics {
    init {
        logger.d(this::class.java, "Firebase is disabled")
    }

    override fun logEvent(name: String, params: Bundle) = Unit

    override fun setUserIdentifier(userId: String?) = Unit

    override fun setUserProperty(name: String, value: String?) = Unit
}
