/*
 * Lets a task care record outcome's statement, score and optional notes travel through an Android
 * Parcel; the writer and the nested creator must handle the fields in the same order.
 */
package com.draremex.passsystem.clean.data.entity.response

import android.os.Parcel
import android.os.Parcelable

data class TaskCareRecordOutcome(
    val statement: String,
    val score: Int,
    val notes: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statement)
        dest.writeInt(score)
        dest.writeString(notes)
    }

    class Creator : Parcelable.Creator<TaskCareRecordOutcome> {
        override fun createFromParcel(`in`: Parcel): TaskCareRecordOutcome {
            // A null statement in the parcel makes the !! throw here.
            return TaskCareRecordOutcome(
                statement = `in`.readString()!!,
                score = `in`.readInt(),
                notes = `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<TaskCareRecordOutcome?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskCareRecordOutcome> = Creator()
    }
}
