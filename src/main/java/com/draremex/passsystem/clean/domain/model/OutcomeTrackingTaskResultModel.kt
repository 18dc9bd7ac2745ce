/*
 * Holds the recorded result of an outcome-tracking task, with who recorded it and one scored entry
 * per outcome, and is passed between components as a Parcelable.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

data class OutcomeTrackingTaskResultModel(
    val careworkerId: String,
    val careworkerBid: String,
    val careworkerDisplay: String,
    val outcomes: List<ResultOutcome>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(careworkerId)
        dest.writeString(careworkerBid)
        dest.writeString(careworkerDisplay)
        // The count goes first so that createFromParcel knows how many ResultOutcome entries
        // follow, because each entry is written inline rather than as a Parcelable with a class
        // marker.
        dest.writeInt(outcomes.size)
        outcomes.forEach { it.writeToParcel(dest, flags) }
    }
    
    companion object CREATOR : Parcelable.Creator<OutcomeTrackingTaskResultModel> {
        override fun createFromParcel(parcel: Parcel): OutcomeTrackingTaskResultModel {
            // Reads in write order; a null string in the parcel throws at the !! assertion.
            return OutcomeTrackingTaskResultModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MutableList(parcel.readInt()) {
                    ResultOutcome.CREATOR.createFromParcel(parcel)
                }
            )
        }
        
        override fun newArray(size: Int): Array<OutcomeTrackingTaskResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
