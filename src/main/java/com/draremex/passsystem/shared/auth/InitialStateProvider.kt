/*
 * A no-argument function object whose variant picks what invoke returns: a call result, a new
 * false state, null, or Unit.
 */
package com.draremex.passsystem.shared.auth

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnHeightChanged

// Shared lambda body; the variant selects which one runs.
class InitialStateProvider(@JvmField val variant: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> LoginActivity.onMustUpdateCancelled()
            1 -> mutableStateOf(false)
            2 -> Unit
            // This is the only branch that returns null.
            3 -> {
                LocalOnHeightChanged
                null
            }
            // Variants 2, 4 and any unlisted value all return Unit.
            4 -> Unit
            else -> Unit
        }
    }
}
