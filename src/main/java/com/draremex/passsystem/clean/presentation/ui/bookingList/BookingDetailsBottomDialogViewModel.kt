/*
 * Looks up the visit task for a booking and forwards the booking details with that task's id to a
 * FragmentCommunicationBus. It does this in two variants: a tag-in event carrying co-workers, bid
 * and time, and a view-only event.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import androidx.lifecycle.ViewModel
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitTaskForBookingIdUseCase
import com.draremex.passsystem.clean.presentation.globalState.FragmentCommunicationBus
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.clean.utils.justValue

class BookingDetailsBottomDialogViewModel(
    private val fragmentCommunicationBus: FragmentCommunicationBus,
    private val getVisitTaskForBookingIdUseCase: GetVisitTaskForBookingIdUseCase
) : ViewModel() {

    fun sendTagInEvent(
        bookingId: Long,
        otherCareWorker: List<OtherCareWorker>?,
        bid: String,
        time: String,
        customerName : String
    ) {
        // When the booking has no task, task is null and the bus receives a null id; the event is
        // still sent.
        val task: TaskEntity? =
            getVisitTaskForBookingIdUseCase.justValue(bookingId)
        fragmentCommunicationBus.send(bookingId, otherCareWorker, bid, time,customerName, task?.id)
    }

    fun sendViewOnlyEvent(
        customerBid: String,
        customerName : String,
        bookingId: Long
    ) {
        val task: TaskEntity? =
            getVisitTaskForBookingIdUseCase.justValue(bookingId)
        // Argument order differs from the tag-in send: bid and name come first, then the task id,
        // with the booking id last.
        fragmentCommunicationBus.send(customerBid, customerName, task?.id, bookingId)
    }


}
