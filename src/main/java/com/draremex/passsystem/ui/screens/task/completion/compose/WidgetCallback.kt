/*
 * Turns a plain action into a one-argument callback that fires depending on kind, for text change
 * and text layout hooks.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.text.TextLayoutResult

// kind 0: any text change, 1: text overflowed its width, other: text wraps to more than one line
class WidgetCallback(
    private val action: (() -> Unit)?,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * The argument is cast according to kind, so a wrong type throws ClassCastException. Kinds 0
     * and 1 need a non-null action, while other kinds skip a null one.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as String
                action!!.invoke()
            }
            1 -> {
                val result = p1 as TextLayoutResult
                if (result.didOverflowWidth) {
                    action!!.invoke()
                }
            }
            else -> {
                val textLayoutResult = p1 as TextLayoutResult
                if (textLayoutResult.lineCount > 1) {
                    action?.invoke()
                }
            }
        }
    }
}
