/*
 * Holds one task row for the grouped task lists and carries it across Android Parcel boundaries
 * with hand-written code. writeToParcel and CREATOR.createFromParcel must handle the sixteen
 * fields in the same order. Enums go as their names, the type through its own Parcelable code,
 * dates via Serializable, and booleans as 0/1 ints. Nullable ints go as a presence flag followed
 * by the value. taskId and date expose id and start to the list and date-sorting interfaces, and
 * the in-progress check passes this task's fields to the shared top-level rule.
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

data class TaskGroupedModel(
    val id: String,
    val type: TaskType,
    val status: TaskStatus,
    val displayName: String,
    val start: DateTime,
    val end: DateTime,
    val completionStatus: TaskCompletionStatus,
    var taskPositionType: TaskPositionType = TaskPositionType.SOLO,

    var isUploading: Boolean,

    val attempts: Int?,
    val visitTaskId: String?,
    override val groupTitle: String? = null,
    override var isLastOneInGroup: Boolean = false,
    val index: Int? = Integer.MAX_VALUE,
    val json: String? = null,
    var careworkerPhoto: String? = null,
) : TaskListItem, SortableByDate, Parcelable {

    override val taskId: String get() = id
    override val date: DateTime get() = start

    /**
     * Only MEDICATION tasks can be PRN. Other types, a null json, malformed json or a missing
     * "prn" key all give false.
     */
    fun isPrn(): Boolean {
        return if (this.type == TaskType.MEDICATION && this.json != null) {
            try {
                // Throws JSONException on malformed text, which the catch turns into false.
                val jsonObject = JSONObject(this.json)
                jsonObject.optBoolean("prn", false)
            } catch (e: JSONException) {
                false
            }
        } else {
            false
        }
    }

    fun qualifiesAsInProgress(): Boolean =
        qualifiesAsInProgress(status, completionStatus, type, attempts, json)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskGroupedModel> =
            object : Parcelable.Creator<TaskGroupedModel> {
                override fun createFromParcel(parcel: Parcel): TaskGroupedModel {
                    // The arguments are positional and must follow the constructor order and
                    // writeToParcel's write order exactly; one swapped read shifts every later
                    // field.
                    return TaskGroupedModel(
                        parcel.readString()!!,
                        parcelableCreator<TaskType>().createFromParcel(parcel),
                        TaskStatus.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readSerializable() as DateTime,
                        parcel.readSerializable() as DateTime,
                        TaskCompletionStatus.valueOf(parcel.readString()!!),
                        TaskPositionType.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TaskGroupedModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * A pair of careworker strings with its own parcel code; both are written and read back in
     * declaration order, display first.
     */
    data class Result(val careworkerDisplay: String, val careworkerBid: String) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    // Both reads are asserted non-null, matching the non-null properties written
                    // by writeToParcel.
                    return Result(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(careworkerDisplay)
                writeString(careworkerBid)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The type writes itself; the reader rebuilds it with parcelableCreator<TaskType>() at the
        // same position.
        type.writeToParcel(parcel, flags)
        parcel.writeString(status.name)
        parcel.writeString(displayName)
        // DateTime goes through Java serialization, and the reader casts readSerializable back to
        // DateTime.
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        parcel.writeString(completionStatus.name)
        parcel.writeString(taskPositionType.name)
        parcel.writeInt(if (isUploading) 1 else 0)
        // A nullable Int goes as a flag followed by the value. For example, attempts = 3 writes 1
        // then 3, and null writes only 0, which the reader maps back to null.
        if (attempts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attempts)
        }
        parcel.writeString(visitTaskId)
        parcel.writeString(groupTitle)
        parcel.writeInt(if (isLastOneInGroup) 1 else 0)
        // The same flag scheme as attempts. With the default Int.MAX_VALUE the flag is 1 and that
        // value follows.
        if (index == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(index)
        }
        // Nullable strings go directly, since writeString/readString carry null themselves.
        parcel.writeString(json)
        parcel.writeString(careworkerPhoto)

    }
}
