@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * kind 0: resets the activity's soft input mode,
 * otherwise: clears the launcher of the permission state.
 */
class SoftInputRestorer(val target: Any?, val kind: Int) :
    DisposableEffectResult {
    /**
     * Runs when the effect leaves composition; kind 0 sets SOFT_INPUT_ADJUST_NOTHING on the
     * activity's window.
     */
    @OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
    override fun dispose() {
        when (kind) {
            0 -> (target as Activity).window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )
            // The launcher is internal to accompanist; this is the one place that clears it.
            else -> (target as com.google.accompanist.permissions.MutablePermissionState).launcher = null
        }
    }
}
