/*
 * Describes a task entry for the task list, with its start, end and attempt times and an uploading
 * flag, and lets it be passed in a Parcel. It sorts by its attempt date through SortableByDate.
 * writeToParcel and createFromParcel handle the same thirteen values in the same order, so adding
 * or moving a field in one needs the same change in the other.
 */
package com.draremex.passsystem.clean.domain.model.task

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.domain.model.TaskType

import org.joda.time.DateTime

data class RetryTaskModel(
    val id: String,
    val type: TaskType,
    val taskDisplay: String,
    val cwBid: String,
    val cwDisplay: String,
    val cwPhotoKey: String?,
    val start: DateTime,
    val notes: String,
    val end: DateTime,
    val isUploading: Boolean,
    val attemptDate: DateTime,
    override val groupTitle: String? = null,
    override var isLastOneInGroup: Boolean = false
) : TaskListItem, SortableByDate, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sorting by date uses the attempt time, not start or end.
     */
    override val date: DateTime
        get() = attemptDate

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // TaskType writes itself here and is read back through parcelableCreator, so its bytes sit
        // between id and taskDisplay.
        type.writeToParcel(dest, flags)
        dest.writeString(taskDisplay)
        dest.writeString(cwBid)
        dest.writeString(cwDisplay)
        dest.writeString(cwPhotoKey)
        // Joda DateTime values go through Java serialization, and each read casts them back,
        // throwing if the slot holds another type.
        dest.writeSerializable(start)
        dest.writeString(notes)
        dest.writeSerializable(end)
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isUploading) 1 else 0)
        dest.writeSerializable(attemptDate)
        dest.writeString(groupTitle)
        dest.writeInt(if (isLastOneInGroup) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RetryTaskModel> {
        override fun createFromParcel(parcel: Parcel): RetryTaskModel {
            return RetryTaskModel(
                parcel.readString()!!,
                parcelableCreator<TaskType>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as DateTime,
                parcel.readString()!!,
                parcel.readSerializable() as DateTime,
                parcel.readInt() != 0,
                parcel.readSerializable() as DateTime,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RetryTaskModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the task's own id, so the value is the same on every call.
     */
    override val taskId: String
        get() = this.id

}
