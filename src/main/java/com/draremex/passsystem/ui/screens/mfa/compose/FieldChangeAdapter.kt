package com.draremex.passsystem.ui.screens.mfa.compose

import kotlin.text.Regex

/**
 * With kind 0 the change must be a String; any other kind passes the change on as it is.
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
                // Keep digits only
                val filtered = Regex("[^0-9]").replace(raw, "").take(6)
                callback(filtered)
            }

            else -> callback(change)
        }
    }
}
