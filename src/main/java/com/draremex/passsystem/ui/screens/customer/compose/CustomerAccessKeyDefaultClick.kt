/*
 * A private no-op click handler; invoking it has no effect.
 */
package com.draremex.passsystem.ui.screens.customer.compose

private object CustomerAccessKeyDefaultClick : () -> Unit {
    override fun invoke() {}
}
