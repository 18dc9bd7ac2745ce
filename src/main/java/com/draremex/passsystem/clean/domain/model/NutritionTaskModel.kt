/*
 * Holds one nutrition task, with customer location, optional result, images, body-map data and
 * care-plan attempt settings, and flattens it into an Android Parcel by hand. writeToParcel writes
 * each field in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so
 * the two methods must change together. One extra or missing value shifts every later read.
 * Nullable values and lists are prefixed with an int flag, 0 for null and 1 for present, and lists
 * also carry their size before the elements.
 */
package com.draremex.passsystem.clean.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import org.joda.time.DateTime

data class NutritionTaskModel(
    override val id              : String,
    override val type            : TaskType,
    override val status          : TaskStatus,
    override val displayName     : String,
    override val start           : DateTime,
    override val end             : DateTime,

    override val customerId      : String,
    override val customerBid     : String,
    override val customerDisplay : String,
    override val customerBuilding: String,
    override val customerFloor   : String,
    override val customerRoom    : String,

    override val completionStatus: TaskCompletionStatus,
    override val visitTaskId     : String?,

    val notes      : String,
    val result     : NutritionTaskResultModel?,
    val taskBid    : String,
    val taskImages : List<TaskImageModel>? = null,
    val bodyMapsData: String? = null,
    val isLegacyBodyMap: Boolean = false,

    // Care-plan attempt fields
    val requireWitness: Boolean? = false,
    val allowRetry: Boolean? = false,
    val carePlanVersion: Int? = null,
    var attempts: List<Attempt>? = null,

    val templateBid: String? = null
) : TaskModel, Parcelable {

    // ── Parcelable implementation ────────────────────────────────────────────

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        type.writeToParcel(dest, flags)
        dest.writeString(status.name)
        dest.writeString(displayName)
        // start and end are written as Serializable objects and are cast back to DateTime in
        // createFromParcel.
        dest.writeSerializable(start)
        dest.writeSerializable(end)
        dest.writeString(customerId)
        dest.writeString(customerBid)
        dest.writeString(customerDisplay)
        dest.writeString(customerBuilding)
        dest.writeString(customerFloor)
        dest.writeString(customerRoom)
        dest.writeString(completionStatus.name)
        // visitTaskId may be null, and writeString accepts null while readString returns it, so
        // this field gets no presence flag.
        dest.writeString(visitTaskId)

        // notes
        dest.writeString(notes)

        // result (nullable)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }

        // taskBid
        dest.writeString(taskBid)

        // taskImages (nullable list)
        if (taskImages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the elements so that the reader knows how many TaskImageModel
            // records to consume.
            dest.writeInt(taskImages.size)
            taskImages.forEach { it.writeToParcel(dest, flags) }
        }

        // bodyMapsData
        dest.writeString(bodyMapsData)

        // isLegacyBodyMap
        dest.writeInt(if (isLegacyBodyMap) 1 else 0)

        // Care-plan fields
        requireWitness.let { dest.writeInt(if (it == null) 0 else 1); if (it != null) dest.writeInt(if (it) 1 else 0) }
        // Nullable Booleans use two ints, a presence flag and then 1 or 0, so true writes 1,1,
        // false writes 1,0 and null writes only 0. A carePlanVersion of 3 writes 1,3.
        allowRetry.let { dest.writeInt(if (it == null) 0 else 1); if (it != null) dest.writeInt(if (it) 1 else 0) }
        carePlanVersion.let { dest.writeInt(if (it == null) 0 else 1); if (it != null) dest.writeInt(it) }
        // attempts follow the same list scheme as taskImages: a flag, then the size, then each
        // Attempt in order.
        attempts.let { dest.writeInt(if (it == null) 0 else 1); if (it != null) { dest.writeInt(it.size); it.forEach { attempt -> attempt.writeToParcel(dest, flags) } } }
        dest.writeString(templateBid)
    }

    companion object CREATOR : Parcelable.Creator<NutritionTaskModel> {
        override fun createFromParcel(parcel: Parcel): NutritionTaskModel {
            // Non-null fields are read with !!, so a null string at any of these positions throws
            // NullPointerException instead of building a partial model.
            val id                = parcel.readString()!!
            val type              = parcelableCreator<TaskType>().createFromParcel(parcel)
            // Enums are stored by name, so valueOf throws IllegalArgumentException if the stored
            // name matches no TaskStatus constant, for example after a constant is renamed.
            val status            = TaskStatus.valueOf(parcel.readString()!!)
            val displayName       = parcel.readString()!!
            val start             = parcel.readSerializable() as DateTime
            val end               = parcel.readSerializable() as DateTime
            val customerId        = parcel.readString()!!
            val customerBid       = parcel.readString()!!
            val customerDisplay   = parcel.readString()!!
            val customerBuilding  = parcel.readString()!!
            val customerFloor     = parcel.readString()!!
            val customerRoom      = parcel.readString()!!
            val completionStatus  = TaskCompletionStatus.valueOf(parcel.readString()!!)
            val visitTaskId       = parcel.readString()
            val notes             = parcel.readString()!!

            // The flag is read first, as on the write side, and only a nonzero flag lets the
            // result's creator consume its bytes.
            val result = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<NutritionTaskResultModel>().createFromParcel(parcel)
            }

            val taskBid = parcel.readString()!!

            val taskImages = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                (0 until size).map {
                    TaskImageModel.CREATOR.createFromParcel(parcel)
                }
            }

            val bodyMapsData = parcel.readString()
            val isLegacyBodyMap = parcel.readInt() != 0

            // Each expression reads the flag and reads the second int only when the flag is
            // nonzero, which matches the two-int write used for present values.
            val requireWitness = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val allowRetry = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val carePlanVersion = if (parcel.readInt() == 0) null else parcel.readInt()
            val attempts = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                (0 until size).map { Attempt.CREATOR.createFromParcel(parcel) }
            }
            val templateBid = parcel.readString()

            // The arguments are positional, and many of them are Strings, so swapping two of them
            // here still compiles but mixes up the fields.
            return NutritionTaskModel(
                id, type, status, displayName, start, end,
                customerId, customerBid, customerDisplay,
                customerBuilding, customerFloor, customerRoom,
                completionStatus, visitTaskId,
                notes, result, taskBid, taskImages,
                bodyMapsData, isLegacyBodyMap,
                requireWitness, allowRetry, carePlanVersion, attempts, templateBid
            )
        }

        /**
         * newArray only allocates an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<NutritionTaskModel?> = arrayOfNulls(size)
    }
}
