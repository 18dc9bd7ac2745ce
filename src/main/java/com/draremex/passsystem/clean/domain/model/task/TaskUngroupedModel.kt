/*
 * Holds one task as a list item that can be sorted by its start time and passed between Android
 * components as a Parcel. writeToParcel and Creator.createFromParcel must handle the same fields
 * in the same order, so a new field needs a matching change in both. isPrn and
 * qualifiesAsInProgress work out their answers from the task's type, status and optional raw json
 * text.
 */
package com.draremex.passsystem.clean.domain.model.task

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskPositionType
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject

data class TaskUngroupedModel(
    val id: String,
    val type: TaskType,
    val status: TaskStatus,
    val displayName: String,
    val start: DateTime,
    val end: DateTime,
    val completionStatus: TaskCompletionStatus,
    var taskPositionType: TaskPositionType = TaskPositionType.SOLO,
    val customerBid: String,
    val customerDisplay: String,
    val customerBuilding: String,
    val customerFloor: String,
    val customerRoom: String,
    val photoKey: String?,
    var isUploading: Boolean,
    val attempts: Int?,
    val shouldShowAddress: Boolean,
    val visitTaskId: String?,
    val json: String?,
    override val groupTitle: String? = null,
    override var isLastOneInGroup: Boolean = false,
) : TaskListItem, SortableByDate {

    class Creator : Parcelable.Creator<TaskUngroupedModel> {

        /**
         * Reads fields in exactly the order writeToParcel writes them; one mismatch shifts every
         * later read. Strings read with !! throw NullPointerException if a null was written.
         */
        override fun createFromParcel(parcel: Parcel) = TaskUngroupedModel(
            id = parcel.readString()!!,
            type = parcelableCreator<TaskType>().createFromParcel(parcel),
            status = TaskStatus.valueOf(parcel.readString()!!),
            displayName = parcel.readString()!!,
            start = parcel.readSerializable() as DateTime,
            end = parcel.readSerializable() as DateTime,
            completionStatus = TaskCompletionStatus.valueOf(parcel.readString()!!),
            taskPositionType = TaskPositionType.valueOf(parcel.readString()!!),
            customerBid = parcel.readString()!!,
            customerDisplay = parcel.readString()!!,
            customerBuilding = parcel.readString()!!,
            customerFloor = parcel.readString()!!,
            customerRoom = parcel.readString()!!,
            photoKey = parcel.readString(),
            isUploading = parcel.readInt() != 0,
            attempts = if (parcel.readInt() == 0) null else parcel.readInt(),
            shouldShowAddress = parcel.readInt() != 0,
            visitTaskId = parcel.readString(),
            json = parcel.readString(),
            groupTitle = parcel.readString(),
            isLastOneInGroup = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<TaskUngroupedModel?> = arrayOfNulls(size)
    }

    /**
     * SortableByDate uses this, so sorted lists are ordered by start time.
     */
    override val date: DateTime
        get() = start

    override val taskId: String
        get() = id

    /**
     * True only for MEDICATION tasks whose json holds "prn": true; a null json, a missing key or
     * unparseable text all give false.
     */
    val isPrn: Boolean
        get() = if (type == TaskType.MEDICATION && json != null) {
            try {
                JSONObject(json).optBoolean("prn", false)
            } catch (e: JSONException) {
                false
            }
        } else false

    /**
     * Passes this task's status, completionStatus, type, attempts and json to the top-level
     * function of the same name.
     */
    fun qualifiesAsInProgress(): Boolean = qualifiesAsInProgress(status, completionStatus, type, attempts, json)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        type.writeToParcel(dest, flags)
        dest.writeString(status.name)
        dest.writeString(displayName)
        dest.writeSerializable(start)
        dest.writeSerializable(end)
        dest.writeString(completionStatus.name)
        dest.writeString(taskPositionType.name)
        dest.writeString(customerBid)
        dest.writeString(customerDisplay)
        dest.writeString(customerBuilding)
        dest.writeString(customerFloor)
        dest.writeString(customerRoom)
        dest.writeString(photoKey)
        dest.writeInt(if (isUploading) 1 else 0)
        // Writes the flag that createFromParcel checks before reading attempts.
        if (attempts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(attempts!!)
        }
        dest.writeInt(if (shouldShowAddress) 1 else 0)
        dest.writeString(visitTaskId)
        dest.writeString(json)
        dest.writeString(groupTitle)
        dest.writeInt(if (isLastOneInGroup) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskUngroupedModel> = Creator()
    }
}
