/*
 * A singleton no-argument function that does nothing, visible only inside this file.
 */
package com.draremex.passsystem.ui.screens.customer.compose

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }

}
