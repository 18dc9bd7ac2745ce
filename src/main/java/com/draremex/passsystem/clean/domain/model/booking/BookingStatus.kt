/*
 * Enumerates booking states and converts status strings into them.
 */
package com.draremex.passsystem.clean.domain.model.booking

enum class BookingStatus {
    COMPLETED,
    STARTED,
    SCHEDULED,
    MISSED,
    UNKNOWN,
    PARTIAL;

    companion object {
        private const val TAG = "BookingStatus"

        /**
         * Matching is exact and case-sensitive, so any other text, such as "missed", yields
         * UNKNOWN.
         */
        fun fromJson(data: String): BookingStatus {
            return when (data) {
                "MISSED" -> MISSED
                "SCHEDULED" -> SCHEDULED
                "STARTED" -> STARTED
                "COMPLETED" -> COMPLETED
                else -> UNKNOWN
            }
        }

    }
}
