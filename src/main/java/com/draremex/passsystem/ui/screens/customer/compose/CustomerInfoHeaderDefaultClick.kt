/*
 * A private no-argument click handler for the header that does nothing.
 */
package com.draremex.passsystem.ui.screens.customer.compose

private object CustomerInfoHeaderDefaultClick : () -> Unit {
    override fun invoke() {}
}
