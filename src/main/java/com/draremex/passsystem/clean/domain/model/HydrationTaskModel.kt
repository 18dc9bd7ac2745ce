/*
 * Carries a hydration task's fields across Android Parcels with serialization written by hand.
 * writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order. Nullable values get an int presence flag first: 0 means absent and 1 means a
 * value follows. Enums travel by name and DateTimes through Java serialization, while the result,
 * images and attempts delegate to their own parcel code. Adding, removing or reordering a field
 * means changing both methods the same way, or every later read takes the wrong bytes.
 */
package com.draremex.passsystem.clean.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import org.joda.time.DateTime

/**
 * Hydration task that implements TaskModel. requireWitness and allowRetry default to false but may
 * also be null, and the parcel format keeps null apart from false.
 */
data class HydrationTaskModel(

    /**
     * The task's unique identifier
     */
    override val id: String,

    /**
     * Task type enum member
     */
    override val type: TaskType,

    /**
     * Current task status
     */
    override val status: TaskStatus,

    /**
     * Task display name
     */
    override val displayName: String,

    /**
     * Task start date/time
     */
    override val start: DateTime,

    /**
     * Task end date/time
     */
    override val end: DateTime,

    override val customerId: String,

    override val customerBid: String,

    override val customerDisplay: String,

    override val customerBuilding: String,

    override val customerFloor: String,

    override val customerRoom: String,

    /**
     * Task completion status
     */
    override val completionStatus: TaskCompletionStatus,

    val requireWitness: Boolean? = false,

    val allowRetry: Boolean? = false,

    override val visitTaskId: String?,

    /**
     * Notes recorded with the task
     */
    val notes: String,

    /**
     * The result field associated with the hydration task
     */
    val result: HydrationTaskResultModel?,

    val taskBid: String,

    val taskImages: List<TaskImageModel>? = null,

    val bodyMapsData: String? = null,

    val isLegacyBodyMap: Boolean,

    val carePlanVersion: Int? = null,

    var attempts : List<Attempt>? = null,

    val templateBid: String?=null,

) : TaskModel, Parcelable {

    /**
     * The companion is named CREATOR, so Android's parcel machinery finds it as the static creator
     * field for this class.
     */
    companion object CREATOR : Parcelable.Creator<HydrationTaskModel> {
        override fun createFromParcel(parcel: Parcel): HydrationTaskModel {
            // Reads fields strictly in writeToParcel's order. The non-null strings are asserted
            // with !!, so a null at any of those positions throws instead of building a model.
            return HydrationTaskModel(
                id = parcel.readString()!!,
                type = parcelableCreator<TaskType>().createFromParcel(parcel),
                status = TaskStatus.valueOf(parcel.readString()!!),
                displayName = parcel.readString()!!,
                start = parcel.readSerializable() as DateTime,
                end = parcel.readSerializable() as DateTime,
                customerId = parcel.readString()!!,
                customerBid = parcel.readString()!!,
                customerDisplay = parcel.readString()!!,
                customerBuilding = parcel.readString()!!,
                customerFloor = parcel.readString()!!,
                customerRoom = parcel.readString()!!,
                completionStatus = TaskCompletionStatus.valueOf(parcel.readString()!!),
                requireWitness = if (parcel.readInt() == 0) {
                    // A presence flag of 0 means no second int was written. For example, true
                    // arrives as 1,1, false as 1,0 and null as 0.
                    null
                } else {
                    parcel.readInt() != 0
                },
                allowRetry = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                visitTaskId = parcel.readString(),
                notes = parcel.readString()!!,
                result = if (parcel.readInt() == 0) {
                    null
                } else {
                    HydrationTaskResultModel.CREATOR.createFromParcel(parcel)
                },
                taskBid = parcel.readString()!!,
                taskImages = if (parcel.readInt() == 0) {
                    null
                } else {
                    // A length prefix comes next, followed by exactly that many TaskImageModel
                    // entries, matching the size written before the forEach.
                    val length = parcel.readInt()
                    ArrayList<TaskImageModel>(length).apply {
                        repeat(length) {
                            add(TaskImageModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                bodyMapsData = parcel.readString(),
                isLegacyBodyMap = parcel.readInt() != 0,
                carePlanVersion = if (parcel.readInt() == 0) {
                    null
                } else {
                    // A carePlanVersion of 3 arrives as the pair 1,3, and a missing version
                    // arrives as a single 0.
                    parcel.readInt()
                },
                attempts = if (parcel.readInt() == 0) {
                    null
                } else {
                    val length = parcel.readInt()
                    ArrayList<Attempt>(length).apply {
                        repeat(length) {
                            add(Attempt.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                templateBid = parcel.readString()

            )
        }

        /**
         * Returns an all-null array of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<HydrationTaskModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 signals that no special objects such as file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type writes its own layout, which the reader decodes with
        // parcelableCreator<TaskType>(), so both sides must agree on TaskType's format.
        type.writeToParcel(dest, flags)
        dest.writeString(status.name)
        dest.writeString(displayName)
        // start and end go through writeSerializable and are cast back to DateTime after
        // readSerializable.
        dest.writeSerializable(start)
        dest.writeSerializable(end)
        dest.writeString(customerId)
        dest.writeString(customerBid)
        dest.writeString(customerDisplay)
        dest.writeString(customerBuilding)
        dest.writeString(customerFloor)
        dest.writeString(customerRoom)
        dest.writeString(completionStatus.name)
        // Presence flag first, then the value only when there is one, so the reader can restore
        // null separately from false.
        if (requireWitness == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (requireWitness) 1 else 0)
        }
        if (allowRetry == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowRetry) 1 else 0)
        }
        // writeString accepts null and readString returns it, so visitTaskId needs no presence
        // flag.
        dest.writeString(visitTaskId)
        dest.writeString(notes)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
        dest.writeString(taskBid)
        if (taskImages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements, so the reader knows how many TaskImageModel
            // entries to build.
            dest.writeInt(taskImages.size)
            taskImages.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(bodyMapsData)
        dest.writeInt(if (isLegacyBodyMap) 1 else 0)
        if (carePlanVersion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carePlanVersion)
        }
        // attempts is a var, so Kotlin cannot smart-cast it after the null check, and the lines
        // below use !! to read it.
        if(attempts == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(attempts!!.size)
            for (attempt in attempts!!) {
                attempt.writeToParcel(dest, flags)
            }
        }
        // templateBid is written last and read last, and new fields must keep this order on both
        // sides.
        dest.writeString(templateBid)
    }

}
