package com.draremex.passsystem.clean.data.diagnostics

import app.mapping.DateTimeUtils
import org.joda.time.DateTime

private const val MIN_REQUIRED_FORCE: Float = 1.9f
private const val TIME_BETWEEN_MOVEMENTS_AS_SINGLE_SHAKE: Long = 750L
private const val SHAKES_COUNT_REQUIRED_TO_TRIGGER: Int = 4
private const val MINIMUM_MILLIS_TO_REREGISTER_SHAKE: Long = 1500L

/**
 * The clock is a parameter, so elapsed times can be driven from outside.
 */
internal class ShakeDetection(private val currentTime: () -> DateTime = { DateTimeUtils.now() }) {
    private var shakeCount: Int = 0
    /**
     * 0 means no trigger yet. Elapsed time is then epoch millis, so the first trigger always
     * passes the re-register check.
     */
    private var lastCapturedShakeTime: Long = 0L
    /**
     * 0 means no strong reading yet, which skips the gap check.
     */
    private var lastSingleShakeTime: Long = 0L

    fun isShake(force: Float): Boolean {
        if (force >= MIN_REQUIRED_FORCE) {
            // After a gap of more than 750 ms, the count resets. This reading is not counted, but
            // its time is kept at the end of this branch.
            if (lastSingleShakeTime != 0L &&
                (currentTime().millis - lastSingleShakeTime) >
                TIME_BETWEEN_MOVEMENTS_AS_SINGLE_SHAKE
            ) {
                // Reset if no new movements detected. (Single shake rules)
                shakeCount = 0
            } else {
                // Four strong readings, each within 750 ms of the previous one, trigger only if
                // more than 1500 ms have passed since the last trigger. Otherwise the count keeps
                // rising and each later reading retests.
                if (++shakeCount >= SHAKES_COUNT_REQUIRED_TO_TRIGGER) {
                    // get the time elapsed since the last full shake
                    // detection.
                    val shakeCaptureTimeElapsed: Long =
                        currentTime().millis - lastCapturedShakeTime

                    // If more than the minimum required to re-register
                    // then we have a full shake.
                    if (shakeCaptureTimeElapsed > MINIMUM_MILLIS_TO_REREGISTER_SHAKE) {
                        shakeCount = 0
                        lastCapturedShakeTime = currentTime().millis

                        // Returning here skips updating lastSingleShakeTime, so it keeps the
                        // previous reading's time.
                        return true
                    }
                }
            }
            lastSingleShakeTime = currentTime().millis
        } else {
            // This is going to be where there is no motion.
            // If the last single shake was the last sensor tick with
            // movement, and no more movement has been captured for longer than
            // the single shake interval, then we can safely assume that the shake has
            // stopped.
            if (lastSingleShakeTime != 0L &&
                (currentTime().millis - lastSingleShakeTime) >
                TIME_BETWEEN_MOVEMENTS_AS_SINGLE_SHAKE
            ) {
                // reset if for longer than 750 millis no shakes have
                // occurred.
                shakeCount = 0
            }
        }

        return false
    }
}
