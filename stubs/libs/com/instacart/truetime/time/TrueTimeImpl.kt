// Stand-in for TrueTime for Android (com.instacart.truetime): no NTP request, the time is the device clock.
package com.instacart.truetime.time

import java.util.Date

class TrueTimeParameters(val returnSafelyWhenUninitialized: Boolean = true)

class TrueTimeImpl(val params: TrueTimeParameters = TrueTimeParameters()) {
    @Volatile
    private var synced = false

    // The device clock is taken as the true time from the first sync on.
    fun sync() {
        synced = true
    }

    fun hasTheTime(): Boolean = synced

    fun now(): Date = Date()
}
