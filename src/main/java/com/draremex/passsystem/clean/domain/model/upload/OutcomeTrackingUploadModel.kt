/*
 * Flattens an outcome-tracking task upload, with its list of TrackingOutcomeItem entries, into an
 * Android Parcel and rebuilds it. writeToParcel and the Parcel constructor must handle the fields
 * in one identical sequence. CREATOR calls the constructor, and each outcome item is written and
 * read through that item's own parcel methods.
 */
package com.draremex.passsystem.clean.domain.model.upload

import android.os.Parcel
import android.os.Parcelable

data class OutcomeTrackingUploadModel(
    override val id: String,
    override val type: String,
    override var notes: String?,
    override val start: String,
    override val end: String,
    override var customerBid: String?,
    override val taskBid: String?,
    override val careplanVersion: Int?,
    val outcomes: List<TrackingOutcomeItem>,
    val displayName: String? = null,
): TaskUploadModel, Parcelable
{
    // Kotlin evaluates these arguments left to right, so the reads follow the write order. The !!
    // calls throw if a non-null field comes back null, and a zero version flag skips reading a
    // value.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        List(parcel.readInt()) { TrackingOutcomeItem.CREATOR.createFromParcel(parcel) },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(notes)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(customerBid)
        parcel.writeString(taskBid)
        // Presence flag first, then the value
        if (careplanVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(careplanVersion)
        }
        // The count goes before the items: two outcomes write 2 and then two item blocks, which
        // List(2) reads back in the same order.
        parcel.writeInt(outcomes.size)
        for(item in outcomes) item.writeToParcel(parcel, flags)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutcomeTrackingUploadModel> {
        override fun createFromParcel(parcel: Parcel): OutcomeTrackingUploadModel {
            return OutcomeTrackingUploadModel(parcel)
        }

        override fun newArray(size: Int): Array<OutcomeTrackingUploadModel?> {
            return arrayOfNulls(size)
        }
    }
}
