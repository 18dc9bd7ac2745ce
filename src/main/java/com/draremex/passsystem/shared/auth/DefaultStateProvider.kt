/*
 * A no-argument function object whose result is chosen by the integer fixed at construction, with
 * one of four branches run on each invoke.
 */
package com.draremex.passsystem.shared.auth

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.ui.widgets.CreatePinLambda

// Shared lambda body; the variant selects which one runs.
class DefaultStateProvider(@JvmField val variant: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> LoginActivity.onMustUpdateDismissed()
            // A new false state is built on every call, so separate calls never share one
            // instance.
            1 -> mutableStateOf(false)
            2 -> Unit
            else -> {
                // Any variant other than 0, 1 or 2 ends here and yields Unit.
                CreatePinLambda
                Unit
            }
        }
    }
}
