/*
 * UI states for the booking list, one subclass per outcome: a loading flag, the loaded items with
 * a position, a swap of in-progress visits, or a failure.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import com.draremex.passsystem.clean.data.entity.visit.VisitEntity

sealed class BookingListState {

    class Loading(val isLoading: Boolean) : BookingListState()

    class Success(
        val items: List<BookingAdapterItem>,
        val itemPosition: Int,
        val disableSecondCarerNumber: Boolean,
        val isSyncUpdate: Boolean = true,
    ) : BookingListState()

    class Reset(
        val oldVisitsInProgress: List<VisitEntity>,
        val newVisitsInProgress: List<VisitEntity>) : BookingListState()

    class Error(val exception: Exception) : BookingListState()
}
