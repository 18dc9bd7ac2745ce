/*
 * A do-nothing condition click handler that ignores the condition and returns Unit.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import com.draremex.passsystem.ui.screens.customer.Condition

internal object ConcernListDefaultClick : (Condition) -> Unit {
    override fun invoke(condition: Condition) = Unit
}
