/*
 * A singleton (Condition) -> Unit that ignores every Condition it receives, visible only inside
 * this file.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import com.draremex.passsystem.ui.screens.customer.Condition

private object NoOpConditionListener : (Condition) -> Unit {
    override fun invoke(condition: Condition) {
        // Do nothing
    }
}
