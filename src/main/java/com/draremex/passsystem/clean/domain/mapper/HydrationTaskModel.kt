/*
 * Carries one hydration task's data between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order, so any field that is added, removed or moved must change
 * on both sides together. Nullable nested values are preceded by a 0/1 presence int, enums travel
 * by name, and the two DateTime values go through Java serialization.
 */
package com.draremex.passsystem.clean.domain.mapper

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.draremex.passsystem.clean.domain.model.HydrationTaskResultModel
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import org.joda.time.DateTime

/**
 * Implements TaskModel with the shared task and customer fields and adds hydration-specific data.
 * The last three properties default to null, null and false.
 */
data class HydrationTaskModel(
    override val id: String,
    override val type: TaskType,
    override val status: TaskStatus,
    override val displayName: String,
    override val start: DateTime,
    override val end: DateTime,
    override val customerId: String,
    override val customerBid: String,
    override val customerDisplay: String,
    override val customerBuilding: String,
    override val customerFloor: String,
    override val customerRoom: String,
    override val completionStatus: TaskCompletionStatus,
    override val visitTaskId: String?,
    val notes: String,
    val result: HydrationTaskResultModel?,
    val taskBid: String,
    val taskImages: List<TaskImageModel>? = null,
    val bodyMapsData: String? = null,
    val isLegacyBodyMap: Boolean = false
) : TaskModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        // TaskType writes itself here, and the reader rebuilds it with its parcelize creator, so
        // both sides must consume the same bytes.
        type.writeToParcel(parcel, flags)
        // Stored by name; on read, TaskStatus.valueOf throws IllegalArgumentException if the name
        // is not a current constant.
        writeString(status.name)
        writeString(displayName)
        writeSerializable(start)
        writeSerializable(end)
        writeString(customerId)
        writeString(customerBid)
        writeString(customerDisplay)
        writeString(customerBuilding)
        writeString(customerFloor)
        writeString(customerRoom)
        writeString(completionStatus.name)
        writeString(visitTaskId)
        writeString(notes)
        // A null result writes only 0; otherwise 1 comes before the result's own fields, and the
        // reader checks that int before calling the result creator.
        if (result == null) {
            writeInt(0)
        } else {
            writeInt(1)
            result.writeToParcel(this, flags)
        }
        writeString(taskBid)
        // Images are framed as a presence flag, then a count. Null writes 0, an empty list writes
        // 1 0, and two images write 1 2 followed by each image, so null and empty stay distinct
        // after the round trip.
        if (taskImages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(taskImages.size)
            taskImages.forEach { img ->
                img.writeToParcel(this, flags)
            }
        }
        writeString(bodyMapsData)
        writeInt(if (isLegacyBodyMap) 1 else 0)
        Unit
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HydrationTaskModel> {
        override fun createFromParcel(parcel: Parcel): HydrationTaskModel = HydrationTaskModel(
            parcel.readString()!!,
            parcelableCreator<TaskType>().createFromParcel(parcel),
            TaskStatus.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readSerializable() as DateTime,
            parcel.readSerializable() as DateTime,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            TaskCompletionStatus.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt().takeIf { it != 0 }?.let { HydrationTaskResultModel.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!,
            parcel.readInt().takeIf { it != 0 }?.let {
                val list = mutableListOf<TaskImageModel>()
                repeat(parcel.readInt()) {
                    list.add(TaskImageModel.CREATOR.createFromParcel(parcel))
                }
                list
            },
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<HydrationTaskModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HydrationTaskModel> = Creator()
    }
}
