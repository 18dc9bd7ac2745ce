/*
 * Describes a customer list entry with a photo key, an address, a group title and flags for first,
 * last and current position, and makes it Parcelable. writeToParcel and the Parcel constructor
 * share one fixed order of nine values: six strings, then three booleans stored as ints.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingAdapterItem

import java.util.UUID

data class CustomerItemModel(
    val bid: String,
    val displayName: String,
    val photoKey: String?,
    val tmpPhoto:String?,
    val addressDisplay: String?,
    override val groupTitle: String?=null,
    override var isLastOneInGroup: Boolean = false,
    override var isFirstOneInGroup: Boolean =false,
    override var isCurrent: Boolean = false
): TaskListItem,BookingAdapterItem,
    Parcelable {
    /**
     * The getter makes a new random UUID on each read, so two reads never match. Because it sits
     * outside the primary constructor, it is left out of equals and hashCode and is never
     * parcelled.
     */
    override val taskId: String get() = UUID.randomUUID().toString()
    /**
     * Only bid and displayName are read with !!. The other four strings may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(displayName)
        parcel.writeString(photoKey)
        parcel.writeString(tmpPhoto)
        parcel.writeString(addressDisplay)
        parcel.writeString(groupTitle)
        // The three flags are written in the order last, first, current, which must match the
        // three readInt calls in the constructor.
        parcel.writeInt(if (isLastOneInGroup) 1 else 0)
        parcel.writeInt(if (isFirstOneInGroup) 1 else 0)
        parcel.writeInt(if (isCurrent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerItemModel> {
            override fun createFromParcel(parcel: Parcel): CustomerItemModel {
                return CustomerItemModel(parcel)
            }

            override fun newArray(size: Int): Array<CustomerItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
