/*
 * Drops events that arrive within 500 ms of the previous call; the timestamp updates even for
 * dropped calls.
 */
package com.draremex.passsystem.ui.utils

class ThrottledAction: EventThrottler {
    private var lastEventTime: Long = 0

    override fun run(event: () -> Unit) {
        if (System.currentTimeMillis() - lastEventTime >= 500) {
            event.invoke()
        }
        lastEventTime = System.currentTimeMillis()
    }
}
