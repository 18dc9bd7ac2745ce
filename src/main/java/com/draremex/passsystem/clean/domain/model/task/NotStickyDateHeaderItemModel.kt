/*
 * A task-list header row holding a Joda DateTime and an optional group title. As a data class, its
 * equals and hashCode cover dateTime, groupTitle and isLastOneInGroup. They do not cover taskId,
 * which is a new random UUID on every read.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import java.util.UUID

data class NotStickyDateHeaderItemModel (val dateTime: DateTime, override val groupTitle: String?,
                                         override var isLastOneInGroup : Boolean = false):TaskListItem,Parcelable{
    override val taskId:String
        get() =UUID.randomUUID().toString()

    /**
     * The DateTime travels through Java serialization, so the read is cast back to DateTime.
     * groupTitle may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as DateTime,
        parcel.readString(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(dateTime)
        parcel.writeString(groupTitle)
        parcel.writeInt(if (isLastOneInGroup)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotStickyDateHeaderItemModel> {
        override fun createFromParcel(parcel: Parcel): NotStickyDateHeaderItemModel {
            return NotStickyDateHeaderItemModel(parcel)
        }

        override fun newArray(size: Int): Array<NotStickyDateHeaderItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
