/*
 * A no-argument click handler that does nothing when invoked.
 */
package com.draremex.passsystem.ui.screens.customer.compose

internal object ConcernPillDefaultClick : () -> Unit {
    override fun invoke() = Unit
}
