/*
 * Wraps a no-argument action as a String callback that ignores its string argument.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

class StringActionAdapter(private val action: () -> Unit, private val mode: Int) :
    (String) -> Unit {
    override fun invoke(p1: String) = when (mode) {
        0 -> action.invoke()
        else -> action.invoke()
    }
}
