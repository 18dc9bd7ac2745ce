/*
 * A booking row for a list adapter that can pass through an Android Parcel using hand-written
 * serialization. writeToParcel and the private Parcel constructor must stay in lockstep, with the
 * same field order and the same encodings. Enums travel as names and dates as Serializable. Lists
 * are prefixed with their size, and the optional worker list sits behind a 0/1 presence flag. The
 * group flags are vars, so they can change after the item is built.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.model.task.SortableByDate

import kotlinx.parcelize.parcelableCreator
import org.joda.time.DateTime

data class BookingListItemModel(
    val id: Long,
    val start: DateTime,
    val end: DateTime,
    val groupBy: BookingListFilters.GroupBy,
    val customerAddress: String?,
    val customerImage: String?,
    val customerTmpPhoto: String?,
    val conditionList: List<Condition>,
    val accessDetails: String?,
    val customerName: String,
    val status: BookingStatus,
    val otherCareWorkers: List<OtherCareWorker>?,
    val customerBid: String,
    override val groupTitle: String? = null,
    override var isLastOneInGroup: Boolean = false,
    override var isFirstOneInGroup: Boolean = false,
    override var isCurrent: Boolean = false,
    val visitId: String? = null
) : Parcelable, SortableByDate, BookingAdapterItem {

    /**
     * Date-based sorting orders items by their start time; end is never consulted.
     */
    override val date: DateTime
        get() = start

    // Reads the fields in the order written by writeToParcel
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readSerializable() as org.joda.time.DateTime,
        parcel.readSerializable() as org.joda.time.DateTime,
        BookingListFilters.GroupBy.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<Condition>().apply {
            // conditionList
            val size = parcel.readInt()
            // A size of 0 leaves the list empty; otherwise exactly size Condition records are
            // consumed in order, e.g. size 2 reads two records before accessDetails.
            if (size == 0) return@apply
            repeat(size) { add(parcelableCreator<Condition>().createFromParcel(parcel)) }
        },
        parcel.readString(),
        parcel.readString()!!,
        BookingStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else mutableListOf<OtherCareWorker>().apply {
            // Only reached when the presence flag read just above was 1.
            val size = parcel.readInt()
            if (size == 0) return@apply
            repeat(size) { add(OtherCareWorker.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString()!!,
        groupTitle = parcel.readString(),
        isLastOneInGroup = parcel.readInt() != 0,
        isFirstOneInGroup = parcel.readInt() != 0,
        isCurrent = parcel.readInt() != 0,
        visitId = parcel.readString()
    )



    /**
     * Field order here must match the private constructor read for read; a new field has to be
     * added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // DateTime goes through Java serialization and comes back through a cast in the
        // constructor.
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        // Enums are written by name; valueOf on the reading side throws if no constant has that
        // name.
        parcel.writeString(groupBy.name)
        parcel.writeString(customerAddress)
        parcel.writeString(customerImage)
        parcel.writeString(customerTmpPhoto)
        // conditionList
        parcel.writeInt(conditionList.size)
        // Each Condition writes its own layout after the size; the reader relies on Condition's
        // creator reading that same layout back.
        conditionList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(accessDetails)
        parcel.writeString(customerName)
        parcel.writeString(status.name)

        // other carer workers
        if (otherCareWorkers == null) {
            // A single 0 marks a null list, so the reader never looks for a size.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and is rebuilt as an empty, non-null list.
            parcel.writeInt(otherCareWorkers.size)
            otherCareWorkers.forEach { it.writeToParcel(parcel, flags) }
        }

        parcel.writeString(customerBid)
        parcel.writeString(groupTitle)
        // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if(isLastOneInGroup) 1 else 0)
        parcel.writeInt(if(isFirstOneInGroup) 1 else 0)
        parcel.writeInt(if(isCurrent) 1 else 0)
        parcel.writeString(visitId)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the CREATOR name to rebuild items; newArray returns an array
     * of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BookingListItemModel> {
        override fun createFromParcel(parcel: Parcel): BookingListItemModel {
            return BookingListItemModel(parcel)
        }

        override fun newArray(size: Int): Array<BookingListItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
