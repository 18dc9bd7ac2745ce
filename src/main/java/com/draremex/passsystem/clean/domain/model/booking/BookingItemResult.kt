/*
 * Carries one booking as a read-only value: its schedule window, status, optional NFC tag, other
 * care workers and customer details, including care flags, allergies and access key.
 */
package com.draremex.passsystem.clean.domain.model.booking

import com.draremex.passsystem.clean.domain.model.task.SortableByDate
import org.joda.time.DateTime

data class BookingItemResult(
    val id: Long,
    val customerBid: String,
    val status: BookingStatus,
    val nfcTag: Int?,

    val otherCareWorkers: List<OtherCareWorker>?,

    val start: DateTime,
    val end: DateTime,

    val custFirstName: String?,
    val custSurname: String?,
    val custNickname: String?,
    val custAddress1: String?,
    val custAddress2: String?,
    val custCity: String?,
    val custPostcode: String?,
    val custDob: DateTime?,
    val custPhotoKey: String?,
    val custTmpPhoto: String?,

    val custDnr: Boolean,
    val custDnrDetails: String?,
    val custDols: Boolean,
    val custDolsDetails: String?,

    val custAllergies: String?,
    val custHasAllergies: Boolean,

    val custAccessKey: String?
) : SortableByDate {
    /**
     * Returns start for SortableByDate, so any sort through that interface orders bookings by when
     * the visit begins and ignores end.
     */
    override val date: DateTime get() = start
}
