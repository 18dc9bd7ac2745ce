/*
 * Lists stored booking states, with an UNKNOWN member beside the five named states.
 */
package com.draremex.passforcare.data.models

enum class DbBookingStatus {
    COMPLETED,
    STARTED,
    SCHEDULED,
    MISSED,
    UNKNOWN,
    PARTIAL
}
