/*
 * Creates a new ThrottledAction, so each caller gets its own timing state.
 */
package com.draremex.passsystem.ui.utils

fun EventThrottler.Companion.throttler(): ThrottledAction {
    return ThrottledAction()
}
