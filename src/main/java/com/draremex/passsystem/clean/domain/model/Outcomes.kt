/*
 * Wraps a list of Outcome objects so that it can be passed as a single Parcelable.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Outcomes(
    val outcomes: ArrayList<Outcome>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the size, then each Outcome inline; createFromParcel reads the size first and
        // calls Outcome.CREATOR that many times, so both sides must keep this layout.
        dest.writeInt(this.outcomes.size)
        for (item in this.outcomes) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Outcomes> {
        override fun createFromParcel(parcel: Parcel): Outcomes {

            val size = parcel.readInt()
            val outcomesTmp = ArrayList<Outcome>(size)
            for (i in 0 until size) {
                outcomesTmp.add(Outcome.CREATOR.createFromParcel(parcel))
            }

            return Outcomes(outcomesTmp)
        }

        override fun newArray(size: Int): Array<Outcomes?> {
            return arrayOfNulls(size)
        }
    }
}
