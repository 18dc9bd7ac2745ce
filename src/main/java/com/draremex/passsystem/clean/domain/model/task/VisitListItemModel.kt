/*
 * Holds one visit row for a task list and copies it into and out of an Android Parcel by hand.
 * writeToParcel writes every field in a fixed order, and the private Parcel constructor reads them
 * back in that same order, so the two must always change together. The Checkable methods read and
 * flip isOpened, and date and taskId map to start and id. The nested Result, ScheduledInfo and
 * LeadVisitInfo classes are small string holders that use the same write-then-read pattern.
 */
package com.draremex.passsystem.clean.domain.model.task

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.widget.Checkable
import com.draremex.passsystem.clean.domain.model.ResultOutcome
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import org.joda.time.DateTime

/**
 * As a data class, equals and hashCode include mutable fields such as isOpened, isUploading, notes
 * and tasks, so toggling a row makes it unequal to a copy taken before the toggle.
 */
data class VisitListItemModel(

    val id: String,
    val type: TaskType,
    val status: TaskStatus,
    val displayName: String,
    val start: DateTime,
    val end: DateTime,
    val due: DateTime?,
    val customerBid: String,
    val bid: String?,
    val customerName: String,
    var notes: String?,
    val result: String?,
    val isThisMyVisit : Boolean,
    var careWorkerPhoto : String? = null,
    var completionStatus: TaskCompletionStatus,
    val outcomes: List<ResultOutcome>?,
    val statements: List<Statement>?,
    var isUploading: Boolean,
    var tasks: List<TaskListItem>,
    var isOpened: Boolean,
    override val groupTitle: String? = null,
    override var isLastOneInGroup: Boolean = false,
    var isNextOpened: Boolean = false,
    var tagOutMode: VisitCheckMode = VisitCheckMode.UNKNOWN,


    ):TaskListItem, SortableByDate,
    Checkable{

    /**
     * Anything sorting by date orders visits by their start time, not by end or due.
     */
    override val date: DateTime
        get() = this.start
    override val taskId: String
        get() = this.id

    /**
     * The checked state is isOpened itself, so isChecked, setChecked and toggle all open or close
     * the same visit.
     */
    override fun isChecked(): Boolean = isOpened

    override fun setChecked(checked: Boolean) {
        // The comparison only skips a redundant write; the result is the same as assigning
        // directly.
        if (isOpened!=checked)
            isOpened = checked
    }

    override fun toggle() {
        isOpened = !isOpened
    }


   // Nullable lists are preceded by a presence flag, then a size and the elements one by one
   private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcelableCreator<TaskType>().createFromParcel(parcel),
        TaskStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        TaskCompletionStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else kotlin.run {
            // The presence flag has already been read in the if condition. For example, two
            // outcomes are written as 1, 2, then two parcelables, while an empty list is written
            // as 1, 0 and comes back as an empty list rather than null.
            val size = parcel.readInt()
            val list = ArrayList<ResultOutcome>(size)
            for (i in 0 until size) {
                // Elements are loaded with this class's class loader, and the !! makes a null
                // element fail the whole read.
                list.add(parcel.readParcelable<ResultOutcome>(VisitListItemModel::class.java.classLoader)!!)
            }
            list
        },
        if (parcel.readInt() == 0) null else kotlin.run {
            val size = parcel.readInt()
            val list = ArrayList<Statement>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable<Statement>(VisitListItemModel::class.java.classLoader)!!)
            }
            list
        },
        parcel.readInt() != 0,
        kotlin.run {
            // Tasks is non-null, so it has no presence flag: the size comes first, matching the
            // writer.
            val size = parcel.readInt()
            val list = ArrayList<TaskListItem>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable<TaskListItem>(VisitListItemModel::class.java.classLoader)!!)
            }
            list
        },
        parcel.readInt() != 0,
                parcel.readString(),
    parcel.readInt() != 0,
        parcel.readInt() != 0,
    VisitCheckMode.valueOf(parcel.readString()!!),
    )

    /**
     * The order here must match the constructor exactly. Adding a field means adding a write and a
     * read at the same position, or every later field is read from shifted data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type is written through its own writeToParcel with no class-name header, so the
        // reader must call the TaskType creator directly. Switching only one side to
        // writeParcelable would break the stream.
        type.writeToParcel(dest,flags)
        // Enums travel by name, and valueOf throws IllegalArgumentException when reading a name
        // that no longer exists as a constant.
        dest.writeString(status.name)
        dest.writeString(displayName)
        // DateTime values use Java serialization. The constructor casts start and end to non-null,
        // while due may come back null.
        dest.writeSerializable(start)
        dest.writeSerializable(end)
        dest.writeSerializable(due)
        dest.writeString(customerBid)
        dest.writeString(bid)
        dest.writeString(customerName)
        dest.writeString(notes)
        dest.writeString(result)
        // Booleans are stored as the ints 1 and 0 and read back as != 0.
        dest.writeInt(if(isThisMyVisit)1 else 0)
        dest.writeString(careWorkerPhoto)
        dest.writeString(completionStatus.name)

        if (outcomes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(outcomes.size)
            for (p in outcomes) {
                dest.writeParcelable(p, flags)
            }
        }
        if (statements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(statements.size)
            for (p in statements) {
                dest.writeParcelable(p, flags)
            }
        }
        dest.writeInt(if (isUploading)1 else 0)
        dest.writeInt(tasks.size)

        for (p in tasks) {
            dest.writeParcelable(p, flags)
        }

        // These last five writes mirror the last five reads of the constructor.
        dest.writeInt(if (isOpened)1 else 0)
        dest.writeString(groupTitle)
        dest.writeInt(if (isLastOneInGroup)1 else 0)
        dest.writeInt(if (isNextOpened)1 else 0)
       dest.writeString(tagOutMode.name)

    }



    /**
     * Returning 0 declares that no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VisitListItemModel> =
            object : Parcelable.Creator<VisitListItemModel> {
                override fun createFromParcel(parcel: Parcel): VisitListItemModel {
                    return VisitListItemModel(parcel)
                }

                // The framework fills the array later, so it starts as all nulls.
                override fun newArray(size: Int): Array<VisitListItemModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Holds check-in and check-out modes plus careworker strings. All six fields are written and
     * read in declaration order, with modes stored by name.
     */
    data class Result(
        val checkinMode : VisitCheckMode,
        val checkoutMode : VisitCheckMode,
        val careworkerDisplay : String,
        val careworkerBid : String,
        val notes : String,
        val careworkerId : String,
    ) : Parcelable{
        /**
         * Every read uses !!, so the parcel must hold a non-null string for each field.
         */
        private constructor(parcel: Parcel) : this(
            VisitCheckMode.valueOf(parcel.readString()!!),
            VisitCheckMode.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(checkinMode.name)
            dest.writeString(checkoutMode.name)
            dest.writeString(careworkerDisplay)
            dest.writeString(careworkerBid)
            dest.writeString(notes)
            dest.writeString(careworkerId)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    return Result(parcel)
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }


    /**
     * Start, end and duration are kept as strings, and nothing here parses or checks them.
     */
    data class ScheduledInfo(
        val start: String,
        val end: String,
        val durationInMins: String
    ): Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(start)
            dest.writeString(end)
            dest.writeString(durationInMins)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScheduledInfo> =
                object : Parcelable.Creator<ScheduledInfo> {
                    override fun createFromParcel(parcel: Parcel): ScheduledInfo {
                        return ScheduledInfo(parcel)
                    }

                    override fun newArray(size: Int): Array<ScheduledInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Holds an id and scheduled start and end strings, with the three values read and written in
     * declaration order.
     */
    data class LeadVisitInfo(
        val id : String,
        val scheduledStart : String,
        val scheduledEnd : String
    ): Parcelable{
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(scheduledStart)
            dest.writeString(scheduledEnd)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LeadVisitInfo> =
                object : Parcelable.Creator<LeadVisitInfo> {
                    override fun createFromParcel(parcel: Parcel): LeadVisitInfo {
                        return LeadVisitInfo(parcel)
                    }

                    override fun newArray(size: Int): Array<LeadVisitInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
