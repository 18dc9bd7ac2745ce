/*
 * Enumerates the three kinds of booking, in a fixed ordinal order.
 */
package com.draremex.passforcare.domain.entities

enum class EntityBookingType {
    Visit,
    Shift,
    NonContact
}
