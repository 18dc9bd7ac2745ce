/*
 * The three booking kinds on the database side, with the same constant names as NetBookingType.
 */
package com.draremex.passforcare.data.models

enum class DbBookingType {
    Visit,
    Shift,
    NonContact
}
