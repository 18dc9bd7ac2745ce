/*
 * Lists what the sheet can show: nothing, or access, non-contact booking or concern details. Each
 * variant carries the data it displays.
 */
package com.draremex.passsystem.ui.screens

import com.draremex.passsystem.ui.screens.customer.Condition

sealed class BottomSheetState {
    data object Hidden: BottomSheetState()
    data class AccessDetails(val content: String): BottomSheetState()
    /**
     * bookingTime is the only field here that cannot be null.
     */
    data class NonContactBookingDetails(val location: String?, val name: String?, val notes: String?, val bookingTime: String): BottomSheetState()
    data class ConcernDetails(val concern: Condition): BottomSheetState()
}
