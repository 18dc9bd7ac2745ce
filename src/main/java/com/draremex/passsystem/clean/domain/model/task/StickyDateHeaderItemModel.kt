/*
 * Models a list header that shows a date above a group of tasks and can be passed in a Parcel. Its
 * three values are written and read in the same order: the serialized date, the group title, then
 * the last-in-group flag as 1 or 0.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import org.joda.time.DateTime

data class StickyDateHeaderItemModel(
    val dateTime: DateTime,
    override val groupTitle: String?,
    override var isLastOneInGroup: Boolean = false
) : TaskListItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(dateTime)
        dest.writeString(groupTitle)
        dest.writeInt(if (isLastOneInGroup) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StickyDateHeaderItemModel> {
        override fun createFromParcel(parcel: Parcel): StickyDateHeaderItemModel {
            return StickyDateHeaderItemModel(
                parcel.readSerializable() as DateTime,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StickyDateHeaderItemModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each access returns a fresh random UUID, so two reads of the same header never give equal
     * ids.
     */
    override val taskId: String
        get() = UUID.randomUUID().toString()
}
