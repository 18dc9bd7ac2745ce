/*
 * Carries a care worker's hydration task result across Android component boundaries by flattening
 * it into a Parcel and rebuilding it. The private Parcel constructor must read fields in exactly
 * the order writeToParcel writes them: five strings, then three booleans. The CREATOR companion is
 * how the platform finds that constructor when unparcelling.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

data class HydrationTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val notes: String,
    val witnessDisplay: String?,
    val witnessSignature: String?,
    val fluidLeft: Boolean,
    val fluidConsumedSinceLastVisit: Boolean,
    val fluidConsumedDuringVisit: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<HydrationTaskResultModel> {
        override fun createFromParcel(parcel: Parcel) = HydrationTaskResultModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<HydrationTaskResultModel?>(size)
    }

    /**
     * The first three reads are asserted non-null, which holds because writeToParcel only ever
     * writes them from non-null properties; the witness fields may come back null.
     */
    private constructor(parcel: Parcel) : this(
        careworkerBid = parcel.readString()!!,
        careworkerDisplay = parcel.readString()!!,
        notes = parcel.readString()!!,
        witnessDisplay = parcel.readString(),
        witnessSignature = parcel.readString(),
        fluidLeft = parcel.readInt() != 0,
        fluidConsumedSinceLastVisit = parcel.readInt() != 0,
        fluidConsumedDuringVisit = parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(careworkerBid)
        dest.writeString(careworkerDisplay)
        dest.writeString(notes)
        dest.writeString(witnessDisplay)
        dest.writeString(witnessSignature)

        // Parcel has no boolean writer here, so each flag becomes 1 or 0, and the constructor
        // reads any non-zero int back as true.
        dest.writeInt(if (fluidLeft) 1 else 0)
        dest.writeInt(if (fluidConsumedSinceLastVisit) 1 else 0)
        dest.writeInt(if (fluidConsumedDuringVisit) 1 else 0)
    }
}
