/*
 * Models a header item in a task list that carries only an optional group title and can be passed
 * in a Parcel.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

class TaskCompletedHeader(
    override val groupTitle: String? = null
) : TaskListItem, Parcelable {
    override var isLastOneInGroup = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new random UUID is made on every access, so the id is not stable.
     */
    override val taskId: String
        get() = UUID.randomUUID().toString()

    /**
     * Only groupTitle is written, so isLastOneInGroup comes back as false after unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupTitle)
    }

    companion object CREATOR : Parcelable.Creator<TaskCompletedHeader> {
        override fun createFromParcel(parcel: Parcel): TaskCompletedHeader {
            return TaskCompletedHeader(parcel.readString())
        }

        override fun newArray(size: Int): Array<TaskCompletedHeader?> {
            return arrayOfNulls(size)
        }
    }
}
