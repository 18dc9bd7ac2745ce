/*
 * Writes a callback value into a shared MutableState, with kind choosing how the input is read.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.SaveImageError
import com.draremex.passsystem.ui.widgets.DropdownModel

class StateUpdater(
    private val state: MutableState<Any?>,
    private val kind: Int,
): (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            // The input must be a SaveImageError, or the cast throws.
            0 -> state.value = input as SaveImageError
            else -> {
                // The state must already hold a DropdownModel; its choices are kept and only the
                // second value is replaced.
                val appearance = input as String
                val choices = (state.value as DropdownModel).choices
                state.value = DropdownModel(choices, appearance)
            }
        }
    }
}
