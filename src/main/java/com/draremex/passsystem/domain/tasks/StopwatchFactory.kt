package com.draremex.passsystem.domain.tasks

import formatting.TaskFormatter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

import org.joda.time.DateTime

// Callers and the DI name this factory StopwatchFactory2 as well.
typealias StopwatchFactory2 = StopwatchFactory

class StopwatchFactory {
    // Emits the time span since startDateTime once every second.
    fun create(startDateTime: DateTime) = flow<TimeSpan> {
        // Never ends on its own; it stops when the collector cancels at delay.
        while (true) {
            // Time is re-read each tick, so a late tick still shows the true span.
            val currentTime = DateTime.now().millis

            val timeSpan = TaskFormatter.timeSpan(currentTime, startDateTime.millis)
            emit(timeSpan)

            delay(1000)
        }
    }
}
