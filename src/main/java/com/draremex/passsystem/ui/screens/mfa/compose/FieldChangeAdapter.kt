package com.draremex.passsystem.ui.screens.mfa.compose

import app.information.TaskStateModel
import kotlin.text.Regex

/**
 * With kind 0 the change must be a String; with any other kind it must be a TextFieldChange.
 * Otherwise the cast throws ClassCastException.
 */
internal class FieldChangeAdapter(
    private val callback: (Any) -> Unit,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(change: Any) {
        when (kind) {
            0 -> {
                val raw = change as String
                val trimmed = kotlin.text.w_2.d0(6, raw)
                // Keep digits only
                val filtered = Regex("[^0-9]").h(trimmed, "")
                callback(filtered)
            }

            else -> callback(change as TaskStateModel.TextFieldChange)
        }
    }
}
