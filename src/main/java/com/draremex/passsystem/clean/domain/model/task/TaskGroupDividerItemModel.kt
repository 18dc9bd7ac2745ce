/*
 * Models a header row that heads a group in a task list, with an optional title and a mutable flag
 * for whether it is the group's last item. Parcelable is written by hand, so createFromParcel must
 * read the title first and the flag second, matching writeToParcel.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class TaskGroupDividerItemModel(
    override val groupTitle: String?,
    override var isLastOneInGroup: Boolean = false,
) : TaskListItem, Parcelable {
    // Dividers have no backing task, so a fresh random id is produced on every access.
    override val taskId: String
        get() = UUID.randomUUID().toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupTitle)
        // The Boolean is written as an Int, 1 for true and 0 for false. On reading, any nonzero
        // value is treated as true.
        parcel.writeInt(if (isLastOneInGroup) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskGroupDividerItemModel> {
            override fun createFromParcel(parcel: Parcel): TaskGroupDividerItemModel =
                TaskGroupDividerItemModel(
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<TaskGroupDividerItemModel?> =
                arrayOfNulls(size)
        }
    }
}
