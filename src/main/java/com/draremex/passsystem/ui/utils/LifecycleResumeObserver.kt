/*
 * Passes only ON_RESUME lifecycle events to the optional onResume lambda; every other event, and a
 * null lambda, does nothing.
 */
package com.draremex.passsystem.ui.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleResumeObserver(private val onResume: (() -> Unit)?) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume?.invoke()
            else -> {}
        }
    }
}
