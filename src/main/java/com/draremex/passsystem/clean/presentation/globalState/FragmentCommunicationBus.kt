/*
 * Fans booking-list click events out to listeners registered by fragments, with separate lists for
 * tag-in clicks and view-only customer clicks. Each send overload calls every listener in its list
 * in registration order, passing the arguments through unchanged.
 */
package com.draremex.passsystem.clean.presentation.globalState

import android.util.Log
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.presentation.ui.bookingList.TagInListener
import com.draremex.passsystem.clean.presentation.ui.bookingList.ViewCustomerListener

class FragmentCommunicationBus {
    /**
     * The lists allow duplicates: a listener registered twice is called twice per send, and
     * unregister removes only one occurrence.
     */
    private val tagInListenerList = mutableListOf<TagInListener.OnClickListener>()

    private val viewOnlyClickListenerList = mutableListOf<ViewCustomerListener.OnClickListener>()

    fun registerTagInListener(listener: TagInListener.OnClickListener) {
        tagInListenerList.add(listener)
    }

    fun registerViewOnlyClickListener(listener: ViewCustomerListener.OnClickListener) {
        viewOnlyClickListenerList.add(listener)
    }

    fun send(
        bookingId: Long,
        otherCareWorker: List<OtherCareWorker>?,
        bid: String,
        time: String,
        customerName: String,
        linkedVisitId: String?
    ) {
        tagInListenerList.forEach {
            // Each call is wrapped so an exception from one listener is logged and the remaining
            // listeners still get the event.
            try {
                it.onClick(bookingId, otherCareWorker, bid, time, customerName, linkedVisitId)
            }catch (e: Exception) {
                Log.e("FragmentCommunicationBus", e.toString())
            }
        }
    }

    fun unregisterTagInListener(listener: TagInListener.OnClickListener) {
        tagInListenerList.remove(listener)
    }

    fun unregisterViewOnlyClickListener(listener: ViewCustomerListener.OnClickListener) {
        viewOnlyClickListenerList.remove(listener)
    }

    /**
     * Overload for the view-only list; it takes bookingId last, unlike the tag-in send.
     */
    fun send(
        customerBid: String,
        customerName: String,
        linkedVisitId: String?,
        bookingId: Long,
    ) {
        viewOnlyClickListenerList.forEach {
            try {
                it.onClick(
                    customerBid,
                    customerName,
                    linkedVisitId,
                    bookingId,
                )
            }catch (e: Exception) {
                Log.e("FragmentCommunicationBus", e.toString())
            }

        }
    }
}
