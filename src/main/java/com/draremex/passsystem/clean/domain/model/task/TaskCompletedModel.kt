/*
 * Carries the data of a completed task and copies it across Android Parcel boundaries by hand.
 * writeToParcel writes every field in one fixed order, and the secondary constructor reads them
 * back in exactly that order. Nullable nested objects and collections are preceded by a 0/1
 * presence flag, and collections also by their size. The CREATOR companion sends
 * Parcelable.Creator calls to that constructor. The class also gives SortableByDate its date from
 * end and TaskListItem its taskId from id.
 */
package com.draremex.passsystem.clean.domain.model.task

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.ResultOutcome
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskPositionType
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Content

import org.joda.time.DateTime

/**
 * historyUrl and isLastOneInGroup are var, so they are the only fields that can change after
 * construction. Both still take part in data-class equality and are written to the parcel. The
 * default values only apply to direct construction, because every field is written to and read
 * back from the parcel.
 */
data class TaskCompletedModel(
    val id: String,
    val type: TaskType,
    val status: TaskStatus,
    val taskName: String,
    val displayName: String,
    val start: DateTime?,
    val end: DateTime,
    val due: DateTime?,
    val completeBy: DateTime?,
    val customerBid: String,
    val bid: String?,
    val customerName: String,
    val notes: String?,
    val reason: String?,
    val careWorkerBid: String?,
    val careWorkerFullName: String?,
    val careWorkerPhotoKey: String?,
    val witnessName: String?,
    val witnessSignature: String?,
    val result: String?,
    val medicationTaskDetailModel: MedicationTaskDetailModel?,
    val hydrationTaskDetailModel: HydrationTaskDetailModel?,
    val nutritionTaskDetailModel: NutritionTaskDetailModel?,
    val observationItemList: List<ObservationDetailBaseItemModel>?,
    val completionStatus: TaskCompletionStatus,
    val taskPositionType: TaskPositionType = TaskPositionType.SOLO,
    var historyUrl: String? = null,
    val attempts: List<Attempt>? = null,
    val taskImages: List<TaskImageModel>? = null,
    @SerializedName("bodymaps") val bodyMaps: List<String>?,
    @SerializedName("bodymapNotes") val bodyMapNotes: Map<String, String>?,
    val outcomes: List<ResultOutcome>?,
    val trackingOutcome: Outcome?,
    val statements: List<Statement>?,
    override val groupTitle: String? = null,
    override var isLastOneInGroup: Boolean = false,
    val localWitnessSignature: String? = null,
    val docTypeBid: String? = null,
    val carePlanVersion: Int? = null,
    val observationTaskDetailModel: DocumentV2Content? = null,
) : Parcelable, SortableByDate, TaskListItem {

    // Each read must line up with the matching write in writeToParcel. Adding, removing or
    // reordering a field on one side only shifts every later read. Non-null fields use !!, so a
    // null string in a required slot throws a NullPointerException.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcelableCreator<TaskType>().createFromParcel(parcel),
        TaskStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            MedicationTaskDetailModel.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else {
            HydrationTaskDetailModel.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else {
            NutritionTaskDetailModel.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else {
            // After the flag come the count and then the items. For example, flag 1 and size 2
            // lead to two readParcelable calls with this class's loader.
            val size = parcel.readInt()
            ArrayList<ObservationDetailBaseItemModel?>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(TaskCompletedModel::class.java.classLoader))
                }
            } as List<ObservationDetailBaseItemModel>
        },
        TaskCompletionStatus.valueOf(parcel.readString()!!),
        TaskPositionType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<Attempt>(size).apply {
                repeat(size) {
                    add(Attempt.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<TaskImageModel>(size).apply {
                repeat(size) {
                    add(TaskImageModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written, which is the source
            // map's iteration order.
            LinkedHashMap<String, String>(size).apply {
                repeat(size) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<ResultOutcome?>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(TaskCompletedModel::class.java.classLoader))
                }
            } as List<ResultOutcome>
        },
        parcel.readParcelable(TaskCompletedModel::class.java.classLoader),

        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<Statement?>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(TaskCompletedModel::class.java.classLoader))
                }
            } as List<Statement>
        },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // carePlanVersion is a flag followed by the value only when the flag is 1.
            parcel.readInt()
        },
        parcel.readParcelable(TaskCompletedModel::class.java.classLoader)
    )

    // Date sorting uses the completion end time rather than start or due.
    override val date: DateTime
        get() = end


    override val taskId: String
        get() = id

    // A value of 0 declares no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the contract the parcel constructor depends on.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // type is written through its own writeToParcel with no presence flag, because it is
        // non-null; the constructor reads it back with parcelableCreator.
        type.writeToParcel(parcel, flags)
        parcel.writeString(status.name)
        parcel.writeString(taskName)
        parcel.writeString(displayName)
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        parcel.writeSerializable(due)
        parcel.writeSerializable(completeBy)
        parcel.writeString(customerBid)
        parcel.writeString(bid)
        parcel.writeString(customerName)
        parcel.writeString(notes)
        parcel.writeString(reason)
        parcel.writeString(careWorkerBid)
        parcel.writeString(careWorkerFullName)
        parcel.writeString(careWorkerPhotoKey)
        parcel.writeString(witnessName)
        parcel.writeString(witnessSignature)
        parcel.writeString(result)
        // The 0/1 flag lets the reader know whether nested fields follow; the nested model then
        // writes its own fields in place.
        if (medicationTaskDetailModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            medicationTaskDetailModel.writeToParcel(parcel, flags)
        }
        if (hydrationTaskDetailModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hydrationTaskDetailModel.writeToParcel(parcel, flags)
        }
        if (nutritionTaskDetailModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nutritionTaskDetailModel.writeToParcel(parcel, flags)
        }
        if (observationItemList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items. For example, three observations produce 1, 3, then
            // three writeParcelable records.
            parcel.writeInt(observationItemList.size)
            observationItemList.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(completionStatus.name)
        parcel.writeString(taskPositionType.name)
        parcel.writeString(historyUrl)
        if (attempts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attempts.size)
            attempts.forEach {
                // Each Attempt is written directly without a class name, matching Attempt.CREATOR
                // on the read side.
                it.writeToParcel(parcel, flags)
            }
        }
        if (taskImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(taskImages.size)
            taskImages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // writeStringList records a null list itself, so it needs no flag.
        parcel.writeStringList(bodyMaps)

        if (bodyMapNotes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bodyMapNotes.size)
            // Each entry is written as the key string followed by the value string, matching the
            // put loop in the constructor.
            bodyMapNotes.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if (outcomes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(outcomes.size)
            outcomes.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // writeParcelable stores the class name, or a null marker, before the object.
        parcel.writeParcelable(trackingOutcome, flags)
        if (statements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statements.size)
            statements.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(groupTitle)
        // The boolean becomes 1 or 0 to match the readInt() != 0 check.
        parcel.writeInt(if (isLastOneInGroup) 1 else 0)
        parcel.writeString(localWitnessSignature)
        parcel.writeString(docTypeBid)
        if (carePlanVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only reached when carePlanVersion is non-null, so the Int is written after a flag of
            // 1.
            carePlanVersion.let { parcel.writeInt(it) }
        }
        // This last write matches the final readParcelable in the constructor.
        parcel.writeParcelable(observationTaskDetailModel, flags)
    }

    // Android finds the Creator through a static field named CREATOR, which this named companion
    // object provides.
    companion object CREATOR : Parcelable.Creator<TaskCompletedModel> {

        override fun createFromParcel(parcel: Parcel): TaskCompletedModel {
            return TaskCompletedModel(parcel)
        }

        /**
         * Returns an empty, null-filled array of the requested size for Parcel's array reads.
         */
        override fun newArray(size: Int): Array<TaskCompletedModel?> {
            return arrayOfNulls(size)
        }
    }
}
