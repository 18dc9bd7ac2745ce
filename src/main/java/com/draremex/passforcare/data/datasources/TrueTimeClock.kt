package com.draremex.passforcare.data.datasources

import android.os.SystemClock
import com.instacart.truetime.time.d_2
import org.joda.time.DateTime
import java.util.Date

class TrueTimeClock(val trueTime: d_2) : ExpiryTracker {
    override fun reset() {
        trueTime.e()
    }

    override fun getExpiry(): DateTime {
        // With the flag set and no synced time available yet, the device clock is used instead.
        val date = if (trueTime.a.h) {
            if (trueTime.d.c.get() != null) trueTime.b() else Date()
        } else {
            trueTime.b()
        }
        return DateTime(date.time)
    }

    override fun getTtl(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun isExpired(): Boolean {
        return trueTime.d.c.get() != null
    }
}
