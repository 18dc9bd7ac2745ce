/*
 * Contract for running an event; the empty companion hosts the throttler() extension.
 */
package com.draremex.passsystem.ui.utils

interface EventThrottler {
    fun run(event: () -> Unit)

    companion object
}
