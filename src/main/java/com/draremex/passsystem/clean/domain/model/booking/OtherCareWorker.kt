/*
 * Describes another care worker by bid, with optional name, phone, photo key and booking source,
 * and implements Parcelable so Android can pass it through a Parcel.
 */
package com.draremex.passsystem.clean.domain.model.booking

import android.os.Parcel
import android.os.Parcelable

data class OtherCareWorker(
        val bid: String,
        val name: String?,
        val phone: String?,
        var photoKey: String? = null,
        val bookingSource: String? = null,
        val bookingSourceId: String? = null
    ) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The six strings are written in constructor order, and createFromParcel reads them back
        // in that same order, so reordering or adding a field means changing both methods
        // together.
        dest.writeString(bid)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(photoKey)
        dest.writeString(bookingSource)
        dest.writeString(bookingSourceId)
    }

    companion object CREATOR : Parcelable.Creator<OtherCareWorker> {
        override fun createFromParcel(parcel: Parcel): OtherCareWorker {
            // bid is non-null, so the !! throws if the first string read is null.
            return OtherCareWorker(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OtherCareWorker?> {
            return arrayOfNulls(size)
        }
    }
}
