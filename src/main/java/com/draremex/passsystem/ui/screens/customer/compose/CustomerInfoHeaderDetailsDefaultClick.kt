/*
 * A private no-op click handler; calling it changes no state.
 */
package com.draremex.passsystem.ui.screens.customer.compose

private object CustomerInfoHeaderDetailsDefaultClick : () -> Unit {
    override fun invoke() {}
}
