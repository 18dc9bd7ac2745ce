/*
 * Runs onResume on each ON_RESUME of the current lifecycle owner. The effect registers again when
 * the owner changes and removes the observer when it leaves composition.
 */
package com.draremex.passsystem.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner

@Composable
fun ComposeLifecycleObserver(onResume: (() -> Unit)?) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleResumeObserver(onResume)
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }
}
