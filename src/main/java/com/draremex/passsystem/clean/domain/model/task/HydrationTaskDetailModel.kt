/*
 * Holds a hydration task's three yes/no fluid answers and its free-text notes, and carries them
 * between Android components in a Parcel. writeToParcel stores the fields in declaration order,
 * with each Boolean as an Int of 1 or 0. The Parcel constructor reads them back in that same
 * order.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

class HydrationTaskDetailModel(val fluidLeft:Boolean = false,
                               val fluidConsumedSinceLastVisit: Boolean = false,
                               val fluidConsumedDuringVisit: Boolean = false,
                               val notes: String = ""
):Parcelable {
    /**
     * Any nonzero Int reads back as true, and notes is written from a non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (fluidLeft)1 else 0)
        dest.writeInt(if (fluidConsumedSinceLastVisit)1 else 0)
        dest.writeInt(if (fluidConsumedDuringVisit)1 else 0)
        dest.writeString(notes)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<HydrationTaskDetailModel> {
        override fun createFromParcel(parcel: Parcel) = HydrationTaskDetailModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<HydrationTaskDetailModel>(size)
    }
}
