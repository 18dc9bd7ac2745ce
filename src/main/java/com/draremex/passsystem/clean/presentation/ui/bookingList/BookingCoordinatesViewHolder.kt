/*
 * Only declares a click callback carrying an optional coordinate pair and address.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

class BookingCoordinatesViewHolder {
    interface OnClickListener {
        fun onClick(coordinates: Pair<Double?, Double?>?, address: String?)
    }
}
