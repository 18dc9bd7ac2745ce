package com.draremex.passforcare.data.datasources

import android.os.SystemClock
import com.instacart.truetime.time.TrueTimeImpl
import org.joda.time.DateTime
import java.util.Date

class TrueTimeClock(val trueTime: TrueTimeImpl) : ExpiryTracker {
    override fun reset() {
        trueTime.sync()
    }

    override fun getExpiry(): DateTime {
        // With the flag set and no synced time available yet, the device clock is used instead.
        val date = if (trueTime.params.returnSafelyWhenUninitialized) {
            if (trueTime.hasTheTime()) trueTime.now() else Date()
        } else {
            trueTime.now()
        }
        return DateTime(date.time)
    }

    override fun getTtl(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun isExpired(): Boolean {
        return trueTime.hasTheTime()
    }
}
