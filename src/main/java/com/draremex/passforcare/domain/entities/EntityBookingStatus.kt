/*
 * Three singleton states a booking can be in, checked by identity rather than by value.
 */
package com.draremex.passforcare.domain.entities

sealed class EntityBookingStatus {
    object Scheduled : EntityBookingStatus()
    object Started : EntityBookingStatus()
    object Completed : EntityBookingStatus()
}
