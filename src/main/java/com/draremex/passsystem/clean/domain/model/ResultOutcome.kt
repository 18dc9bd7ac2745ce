/*
 * Holds one scored outcome entry of a task result; OutcomeTrackingTaskResultModel writes these
 * inline into its own parcel and reads them back.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ResultOutcome(
    val score: Int,
    val outcomeBid: String,
    val notes: String,
    val statement: String,
    val outcomeDisplay: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is one int followed by four strings, and createFromParcel reads them back in
        // this exact order; swapping two strings would silently mix up fields.
        dest.writeInt(score)
        dest.writeString(outcomeBid)
        dest.writeString(notes)
        dest.writeString(statement)
        dest.writeString(outcomeDisplay)
    }
    
    companion object CREATOR : Parcelable.Creator<ResultOutcome> {
        override fun createFromParcel(parcel: Parcel): ResultOutcome {
            // A null string in the parcel throws at the !! assertion.
            return ResultOutcome(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }
        
        override fun newArray(size: Int): Array<ResultOutcome?> {
            return arrayOfNulls(size)
        }
    }
}
