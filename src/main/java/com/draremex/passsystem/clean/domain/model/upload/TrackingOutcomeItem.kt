/*
 * Holds one scored outcome entry and writes it to, and reads it from, an Android Parcel.
 * OutcomeTrackingUploadModel embeds these items by calling writeToParcel and
 * CREATOR.createFromParcel directly on the parcel it shares with them.
 */
package com.draremex.passsystem.clean.domain.model.upload

import android.os.Parcel
import android.os.Parcelable

data class TrackingOutcomeItem (
    val notes: String,
    val outcomeBid: String,
    val outcomeDisplay: String,
    val score: Int,
    val statement: String,
): Parcelable{
    /**
     * Reads the strings and the score in the exact order writeToParcel writes them. Every string
     * is non-null here, so !! throws if one comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notes)
        parcel.writeString(outcomeBid)
        parcel.writeString(outcomeDisplay)
        parcel.writeInt(score)
        parcel.writeString(statement)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingOutcomeItem> {
        override fun createFromParcel(parcel: Parcel): TrackingOutcomeItem {
            return TrackingOutcomeItem(parcel)
        }

        override fun newArray(size: Int): Array<TrackingOutcomeItem?> {
            return arrayOfNulls(size)
        }
    }
}
