/*
 * Bundles one of five click behaviours into a function object. Each branch casts target and
 * callback to the types it needs, so a mismatched pair fails only when clicked, not when built.
 * Branches 0 and 3 reset UI state first, by hiding a dialog or clearing focus, and then run the
 * callback.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passsystem.ui.state.LocalStateHolder
import com.draremex.passsystem.ui.utils.EventThrottler

// Shared click handler; actionId selects which action runs on target and callback.
internal class SummaryClickAction(
    private val actionId: Int,
    private val target: Any,
    private val callback: Any
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val showUnsavedNotesDialog = target as MutableState<Boolean>
                showUnsavedNotesDialog.value = false
                (callback as () -> Unit)()
            }
            1 -> {
                LocalStateHolder.state.temporaryPin = ""
                (callback as () -> Unit)()
            }
            // Here callback carries a PpeSupply rather than a function, and its display name is
            // handed to target.
            2 -> {
                (target as (String) -> Unit)((callback as PpeSupply).displayName)
            }
            3 -> {
                val focusManager = target as FocusManager
                focusManager.clearFocus()
                (callback as () -> Unit)()
            }
            else -> {
                (target as EventThrottler).run(callback as () -> Unit)
            }
        }
    }
}
