package com.draremex.passsystem.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

/**
 * Class StopWatch creates a stopwatch in HH:MM:SS format.
 * The time passed is emitted straight away and then again every second
 * as hours, minutes and seconds.
 */
class StopwatchFactory {
    // One tick: hours and minutes are null while they are still zero.
    data class TimePassed(val hours: Long?, val minutes: Long?, val seconds: Long)

    class StopWatch(var startTime: DateTime) {

        val timeFlow: Flow<TimePassed> = flow {
            while (true) {
                // Whole elapsed seconds, truncated. For example, 3725 s gives 1 h, 2 min, 5 s.
                // Since startTime is a var, changing it moves the next value.
                val diffInSeconds = (DateTime.now().millis - startTime.millis) / 1000
                val hours = (diffInSeconds / 60.0 / 60.0).toLong()
                val minutes = (diffInSeconds / 60) % 60
                val seconds = diffInSeconds % 60

                emit(
                    TimePassed(
                        if (hours > 0) {
                            hours
                        } else {
                            null
                        },
                        if (hours > 0 || minutes > 0) {
                            minutes
                        } else {
                            null
                        },
                        seconds
                    )
                )

                // Each tick is recomputed from the clock, so the delay cannot cause drift. The
                // cold flow runs until its collector is cancelled.
                delay(1000)
            }
        }
    }
}
