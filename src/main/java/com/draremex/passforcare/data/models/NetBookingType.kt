/*
 * The three booking kinds on the network side, named like DbBookingType's constants.
 */
package com.draremex.passforcare.data.models

enum class NetBookingType {
    Visit,
    Shift,
    NonContact
}
