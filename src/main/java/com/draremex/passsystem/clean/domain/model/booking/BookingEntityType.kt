/*
 * Kind of booking a stored BookingEntity represents: visit, non-contact or shift.
 */
package com.draremex.passsystem.clean.domain.model.booking

enum class BookingEntityType {
    Visit, NonContact, Shift
}
