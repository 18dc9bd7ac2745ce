/*
 * Removes the resume observer from its lifecycle when the Compose effect that returned it is
 * disposed.
 */
package com.draremex.passsystem.ui.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(val owner: LifecycleOwner, val observer: LifecycleResumeObserver) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
