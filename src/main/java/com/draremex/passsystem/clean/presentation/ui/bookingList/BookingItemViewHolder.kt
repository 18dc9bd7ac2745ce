/*
 * Binds one booking row of a RecyclerView list from a BookingListItemModel. bind is the only entry
 * point: it sets the divider and date header, then fills customer details, status icon, access
 * key, condition tags, other care workers and background tint, and finally routes row taps to the
 * container listener. Every view is looked up by id on each bind, and the nested tag adapter is
 * rebuilt on every call, so the holder keeps no state of its own between binds beyond what stays
 * on the recycled views.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passforcare.R
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.presentation.ui.AccessDetailsListener
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsAdapter
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.utils.isNotNullOrEmpty
import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty

import org.joda.time.DateTime

import java.util.Locale

/**
 * imageUtil is used only to load the customer photo into a round image view.
 */
class BookingItemViewHolder(val itemView: View, internal val imageUtil: ImageUtil) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Called with the bound model when the whole row is tapped.
     */
    interface OnClickListener {
        fun onClick(model: BookingListItemModel)
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        model: BookingListItemModel,
        tagsClickListener: TagsViewHolder.OnClickListener,
        accessDetailsClickListener: AccessDetailsListener,
        otherCareWorkerClickListener: OtherCareWorkerViewHolder.OnClickListener,
        containerClickListener: OnClickListener,
        disableSecondCarerNumber: Boolean
    ) {
        // Only the booking flagged as current shows the divider; each visibility is set on every
        // bind because a recycled row keeps whatever the previous booking left.
        itemView.findViewById<View>(R.id.bookingDivider).isVisible = model.isCurrent
        // Only the first booking of a group shows the date header, so bookings in the same group
        // share one date and the rest hide it.
        if (model.isFirstOneInGroup)
            setDate(model.start)
        else
            itemView.findViewById<ConstraintLayout>(R.id.bookingDateText).isVisible = false
        setCustomerInfo(model)
        setStatusIcon(model.status)
        setKeyAndTagsVisibility(model,
            accessDetailsClickListener,
            tagsClickListener,
            otherCareWorkerClickListener,
            disableSecondCarerNumber)
        setBackground(model.status)

        // The lambda captures this bind's model and replaces the listener set for any earlier
        // booking on the recycled view.
        itemView.setOnClickListener {
            containerClickListener.onClick(model)
        }
    }

    private fun setKeyAndTagsVisibility(
        booking: BookingListItemModel,
        accessDetailsClickListener: AccessDetailsListener,
        tagsClickListener: TagsViewHolder.OnClickListener,
        otherCareWorkerClickListener: OtherCareWorkerViewHolder.OnClickListener,
        disableSecondCarerNumber: Boolean,
    ) {
        setAccessKey(booking, accessDetailsClickListener)
        setTags(booking.conditionList, tagsClickListener)
        setOtherCareworker(booking.otherCareWorkers,
            otherCareWorkerClickListener,
            disableSecondCarerNumber)
    }

    private fun setCustomerInfo(booking: BookingListItemModel) = with(itemView.findViewById<View>(R.id.bookingItem)) {
        findViewById<TextView>(R.id.bookingCustomerName).text = booking.customerName
        // A booking whose end falls on a different local date than its start shows full date and
        // time on both ends; a same-day booking shows only the times, such as 09:00 - 10:30.
        findViewById<TextView>(R.id.bookingTime).text = if(booking.start.toLocalDate() != booking.end.toLocalDate()) {
            "${booking.start.toString("dd/MM/yyyy, HH:mm")} - ${booking.end.toString("dd/MM/yyyy, HH:mm")}"
        } else {
            "${booking.start.toString("HH:mm")} - ${booking.end.toString("HH:mm")}"
        }
        findViewById<TextView>(R.id.bookingAddress).text = booking.customerAddress

        // Exactly one of the initials badge and the photo view is visible, chosen by whether
        // customerImage is null.
        findViewById<ConstraintLayout>(R.id.bookingCustomerInitials).isVisible = booking.customerImage == null
        findViewById<AppCompatImageView>(R.id.bookingCustomerImage).isGone = booking.customerImage == null

        // Without an image the initials text is filled in; otherwise the photo is loaded by
        // customerBid and customerImage through a round view target.
        if (booking.customerImage == null)
            findViewById<TextView>(R.id.bookingCustomerInitialsText).text = getInitials(booking.customerName)
        else
            imageUtil.loadCustomerImageIntoImageView(findViewById<AppCompatImageView>(R.id.bookingCustomerImage),
                booking.customerBid,
                booking.customerImage,
                viewTarget = imageUtil::getRoundImageViewTarget)
    }

    /**
     * Text from the first "(" on is dropped, the rest is split on spaces, empty pieces are skipped
     * and first letters are joined: "Jane Mary Doe (Room 4)" gives "Jane Mary Doe ", then "J",
     * "M", "D", so "JMD".
     */
    internal fun getInitials(name: String) =
        name.split("(")[0].split(' ')
            .mapNotNull { it.firstOrNull()?.toString() }
            .reduce { acc, s -> acc.plus(s) }

    private fun setDate(start: DateTime) = with(itemView.findViewById<View>(R.id.bookingItem)) {
        findViewById<ConstraintLayout>(R.id.bookingDateText).isVisible = true
        // Today is judged on the device's local date; both texts use purple_18 for today and
        // grey_45 otherwise, the second condition being the same test inverted.
        val isToday = start.toLocalDate().isEqual(DateTime.now().toLocalDate())
        findViewById<TextView>(R.id.bookingDayText).setTextColor(resources.getColor(if (isToday) R.color.purple_18 else R.color.grey_45,
            null))
        findViewById<TextView>(R.id.bookingWeekDayText).setTextColor(resources.getColor(if (!isToday) R.color.grey_45 else R.color.purple_18,
            null))

        findViewById<TextView>(R.id.bookingDayText).text = start.toString("d")
        // The weekday always uses English short names, such as Mon, whatever the device locale.
        findViewById<TextView>(R.id.bookingWeekDayText).text = start.dayOfWeek().getAsShortText(Locale.ENGLISH)
    }

    private fun setStatusIcon(status: BookingStatus) = with(itemView.findViewById<View>(R.id.bookingItem)) {
        // The when is used as an expression over the enum, so it must cover every BookingStatus to
        // compile, as must the one in setBackground.
        val iconResource = when (status) {
            BookingStatus.SCHEDULED, BookingStatus.MISSED, BookingStatus.UNKNOWN -> R.drawable.ic_later_bookings
            BookingStatus.STARTED -> R.drawable.ic_started_bookings_checkmark
            BookingStatus.COMPLETED -> R.drawable.task_status_completed_icon
            BookingStatus.PARTIAL -> R.drawable.visit_status_partial_icon
        }
        findViewById<ImageView>(R.id.competionIcon).setImageDrawable(ResourcesCompat.getDrawable(resources, iconResource, null))
        // The content description is the raw enum name, such as STARTED.
        findViewById<ImageView>(R.id.competionIcon).contentDescription = status.name
    }

    private fun setAccessKey(
        book: BookingListItemModel,
        accessDetailsClickListener: AccessDetailsListener
    ) {
        // The key icon shows only when access details are neither null nor empty.
        itemView.findViewById<ImageView>(R.id.bookingCustomerKeyImage).visibility =
            if(book.accessDetails.notNullOrEmpty()) View.VISIBLE else View.GONE
        // The click listener is attached only when details are non-null, and passes them with the
        // customer's bid.
        book.accessDetails?.let { details ->
            itemView.findViewById<ImageView>(R.id.bookingCustomerKeyImage).setOnClickListener{
                accessDetailsClickListener.onclick(details, book.customerBid)
            }
        }
    }

    private fun setOtherCareworker(
        otherCareworkers: List<OtherCareWorker>?,
        otherCareWorkerClickListener: OtherCareWorkerViewHolder.OnClickListener,
        disableSecondCarerNumber: Boolean
    ) {
        // A null or empty list hides the nested list.
        itemView.findViewById<RecyclerView>(R.id.otherCareworkerRecyclerView).isVisible =
            otherCareworkers != null && otherCareworkers.isNotNullOrEmpty()
        // A new OtherCWListAdapter is set only when there are workers to show, carrying the
        // carer-number flag through to each item.
        if (otherCareworkers != null && otherCareworkers.isNotNullOrEmpty())
            itemView.findViewById<RecyclerView>(R.id.otherCareworkerRecyclerView).adapter =
                OtherCWListAdapter(otherCareworkers,
                    otherCareWorkerClickListener,
                    disableSecondCarerNumber)
    }

    private fun setTags(
        tags: List<Condition>,
        tagsClickListener: TagsViewHolder.OnClickListener
    ) {
        itemView.findViewById<RecyclerView>(R.id.tagsRecyclerView).isGone = tags.isEmpty()
        // A new TagsAdapter is built on every bind, even for an empty list whose view is hidden.
        itemView.findViewById<RecyclerView>(R.id.tagsRecyclerView).adapter =
            TagsAdapter(tags, tagsClickListener)
    }

    private fun setBackground(status: BookingStatus) = with(itemView.findViewById<View>(R.id.bookingItem)) {
        val backgroundColor = when (status) {
            BookingStatus.SCHEDULED, BookingStatus.MISSED, BookingStatus.UNKNOWN -> R.color.lavendar_grey
            // STARTED and COMPLETED share one tint even though their status icons differ.
            BookingStatus.STARTED, BookingStatus.COMPLETED -> R.color.booking_item_completed
            BookingStatus.PARTIAL -> R.color.booking_item_partial
        }

        // The color is applied as a tint over the row's existing background rather than replacing
        // it.
        findViewById<ConstraintLayout>(R.id.bookingListItem).backgroundTintList =
            resources.getColorStateList(backgroundColor, null)
    }
}
