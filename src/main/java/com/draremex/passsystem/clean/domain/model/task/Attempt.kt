/*
 * Holds one attempt record (a date, careworker identifiers and display text, optional notes and a
 * confirmed flag) and makes it Parcelable. The Parcel constructor must read the six fields in the
 * same order that writeToParcel writes them.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

data class Attempt(
    val date: String,
    val careworkerId: String,
    val careworkerBid: String,
    val notes: String?,
    val careworkerDisplay: String,
    val isConfirmed: Boolean
) : Parcelable {
    /**
     * Every string except notes is read with !!, so a null written in any of those positions
     * throws a NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(careworkerId)
        dest.writeString(careworkerBid)
        dest.writeString(notes)
        dest.writeString(careworkerDisplay)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isConfirmed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attempt> {
            override fun createFromParcel(parcel: Parcel): Attempt {
                return Attempt(parcel)
            }

            override fun newArray(size: Int): Array<Attempt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
