/*
 * A task-list row that shows an address line and may be tied to a group title. Both strings may be
 * null, and Parcel.readString returns null for a null write, so they round-trip without a null
 * check. The fields are read in the order they were written.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

class LocationInTaskListModel(val addressDisplay: String?,override val groupTitle: String? = null,
                              override var isLastOneInGroup :Boolean = false):TaskListItem,Parcelable{
    /**
     * Generated fresh on every read, so the id differs between calls and is not parceled.
     */
    override val taskId:String
        get() =UUID.randomUUID().toString()
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressDisplay)
        parcel.writeString(groupTitle)
        parcel.writeInt(if (isLastOneInGroup)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationInTaskListModel> {
        override fun createFromParcel(parcel: Parcel): LocationInTaskListModel {
            return LocationInTaskListModel(parcel)
        }

        override fun newArray(size: Int): Array<LocationInTaskListModel?> {
            return arrayOfNulls(size)
        }
    }
}
