/*
 * Holds a medication task's details as text fields plus the prn flag, and carries them between
 * Android components in a Parcel. Every field defaults to an empty string or false. writeToParcel
 * and the Parcel constructor must visit the fields in the same order. Because prn sits between
 * dosage and supportRequired, moving it on one side only would shift every later read.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

class MedicationTaskDetailModel(val controlCategory: String = "",
                                val form: String = "",
                                val route: String = "",
                                val location: String = "",
                                val dosage: String = "",
                                val prn: Boolean = false,
                                val supportRequired: String = "",
                                val notes: String = "",
                                ):Parcelable {

    /**
     * The String fields have non-null types, so each read is asserted non-null. For prn, any
     * nonzero Int counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!

    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(controlCategory)
        dest.writeString(form)
        dest.writeString(route)
        dest.writeString(location)
        dest.writeString(dosage)
        dest.writeInt(if (prn)1 else 0)
        dest.writeString(supportRequired)
        dest.writeString(notes)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<MedicationTaskDetailModel> {
        override fun createFromParcel(parcel: Parcel) = MedicationTaskDetailModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MedicationTaskDetailModel>(size)
    }
}
