/*
 * Holds one ad hoc task's data as a mutable Kotlin data class and moves it across Android Parcels.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order, so both must change together whenever a property is added, removed or
 * reordered. Nullable Ints, Booleans and lists are written as a presence flag (0 for null, 1
 * otherwise) followed by the value, while strings rely on Parcel's own null handling. The explicit
 * equals, hashCode and toString cover every constructor property, and the CREATOR companion lets
 * Android rebuild instances through the Parcel constructor.
 */
package com.draremex.passsystem.clean.data.entity.tasks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.Attempt
import org.joda.time.DateTime

/**
 * Properties declared var can change after construction, and equals and hashCode read them, so
 * changing one while the item is a HashMap key or in a HashSet leaves it under a stale hash.
 */
data class AdHocTaskItem(
    var primaryKey: Int,
    val templateBid: String?,
    var customerBid: String?,
    val displayName: String?,
    var start: DateTime?,
    val carePlanVersion: Int?,
    var notes: String?,
    val officeBid: String?,
    val taskType: TaskType,
    val bid: String? = null,
    var snomedCode: String?,
    val form: String? = null,
    val route: String? = null,
    val dosage: String? = null,
    val location: String? = null,
    val controlCategory: String? = null,
    var reason: String? = null,
    var status: TaskCompletionStatus = TaskCompletionStatus.UNKNOWN,
    val prn: Boolean? = false,
    val supportRequired: String? = null,
    var bodyMapsData: String?,
    var outcomes: List<Outcome>? = null,
    var requireWitness: Boolean? = false,
    var allowRetry: Boolean? = false,
    var taskAttempts: List<Attempt>? = null,
    var witnessSignature: String? = null,

    var witnessDisplay: String? = null
): Parcelable {

    /**
     * Rebuilds an item from a Parcel positioned at data written by writeToParcel, reading each
     * argument in constructor order; a mismatch in order or type with the writer shifts every
     * later read. For example, carePlanVersion written as 1 then 7 comes back as 7, while a lone 0
     * gives null; prn reads a flag, then 1 or 0 for true or false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as DateTime?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcelableCreator<TaskType>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        TaskCompletionStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Outcome>().apply {
            // The size written before the list decides how many entries are read; a size of 0
            // yields an empty, non-null list, unlike the null that a leading 0 flag gives.
            repeat(parcel.readInt()) {
                // Each Outcome was written with writeParcelable, which stores its class name
                // first, so readParcelable with this class's loader is used to resolve it.
                add(parcel.readParcelable<Outcome>(AdHocTaskItem::class.java.classLoader) as Outcome)
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else if (parcel.readInt() == 0) false else true,
        if (parcel.readInt() == 0) null else ArrayList<Attempt>().apply {
            repeat(parcel.readInt()) {
                // Attempts are written with attempt.writeToParcel and no class name, so they are
                // read directly through Attempt.CREATOR.
                add(Attempt.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Compares all 27 constructor properties one by one, so two items are equal only when every
     * field matches; lists compare by content through List.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdHocTaskItem) return false

        if (primaryKey != other.primaryKey) return false
        if (templateBid != other.templateBid) return false
        if (customerBid != other.customerBid) return false
        if (displayName != other.displayName) return false
        if (start != other.start) return false
        if (carePlanVersion != other.carePlanVersion) return false
        if (notes != other.notes) return false
        if (officeBid != other.officeBid) return false
        if (taskType != other.taskType) return false
        if (bid != other.bid) return false
        if (snomedCode != other.snomedCode) return false
        if (form != other.form) return false
        if (route != other.route) return false
        if (dosage != other.dosage) return false
        if (location != other.location) return false
        if (controlCategory != other.controlCategory) return false
        if (reason != other.reason) return false
        if (status != other.status) return false
        if (prn != other.prn) return false
        if (supportRequired != other.supportRequired) return false
        if (bodyMapsData != other.bodyMapsData) return false
        if (outcomes != other.outcomes) return false
        if (requireWitness != other.requireWitness) return false
        if (allowRetry != other.allowRetry) return false
        if (taskAttempts != other.taskAttempts) return false
        if (witnessSignature != other.witnessSignature) return false
        if (witnessDisplay != other.witnessDisplay) return false

        return true
    }

    /**
     * Folds each property into the result in the same order as equals, multiplying by 31 before
     * adding the next; a null adds 0. For example, primaryKey 5 with templateBid null gives 31 * 5
     * + 0 = 155 after the first step. Any property added to equals must be added here too, so that
     * equal items keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = primaryKey
        result = 31 * result + (templateBid?.hashCode() ?: 0)
        result = 31 * result + (customerBid?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (start?.hashCode() ?: 0)
        // carePlanVersion adds its own Int value, which is the same as that Int's hash.
        result = 31 * result + (carePlanVersion ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (officeBid?.hashCode() ?: 0)
        result = 31 * result + taskType.hashCode()
        result = 31 * result + (bid?.hashCode() ?: 0)
        result = 31 * result + (snomedCode?.hashCode() ?: 0)
        result = 31 * result + (form?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (dosage?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (controlCategory?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (prn?.hashCode() ?: 0)
        result = 31 * result + (supportRequired?.hashCode() ?: 0)
        result = 31 * result + (bodyMapsData?.hashCode() ?: 0)
        result = 31 * result + (outcomes?.hashCode() ?: 0)
        result = 31 * result + (requireWitness?.hashCode() ?: 0)
        result = 31 * result + (allowRetry?.hashCode() ?: 0)
        result = 31 * result + (taskAttempts?.hashCode() ?: 0)
        result = 31 * result + (witnessSignature?.hashCode() ?: 0)
        result = 31 * result + (witnessDisplay?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property with its current value in constructor order, including notes and
     * witness strings.
     */
    override fun toString(): String =
        "AdHocTaskItem(primaryKey=$primaryKey, templateBid=$templateBid, customerBid=$customerBid, displayName=$displayName, start=$start, carePlanVersion=$carePlanVersion, notes=$notes, officeBid=$officeBid, taskType=$taskType, bid=$bid, snomedCode=$snomedCode, form=$form, route=$route, dosage=$dosage, location=$location, controlCategory=$controlCategory, reason=$reason, status=$status, prn=$prn, supportRequired=$supportRequired, bodyMapsData=$bodyMapsData, outcomes=$outcomes, requireWitness=$requireWitness, allowRetry=$allowRetry, taskAttempts=$taskAttempts, witnessSignature=$witnessSignature, witnessDisplay=$witnessDisplay)"


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them; flags is passed on
     * to the nested writers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(primaryKey)
        parcel.writeString(templateBid)
        parcel.writeString(customerBid)
        parcel.writeString(displayName)
        // DateTime is written with Java serialization; a null start is read back as null by
        // readSerializable.
        parcel.writeSerializable(start)
        // Presence flag, then value: null writes only 0, while 7 writes 1 then 7, and the reader
        // consumes the two ints together.
        if (carePlanVersion == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(carePlanVersion)
        }
        parcel.writeString(notes)
        parcel.writeString(officeBid)
        // TaskType writes its own fields without a class name, so the reader uses TaskType's
        // creator directly at this position.
        taskType.writeToParcel(parcel, flags)
        parcel.writeString(bid)
        parcel.writeString(snomedCode)
        parcel.writeString(form)
        parcel.writeString(route)
        parcel.writeString(dosage)
        parcel.writeString(location)
        parcel.writeString(controlCategory)
        parcel.writeString(reason)
        // status is non-null, so its enum name is always written; the reader calls
        // TaskCompletionStatus.valueOf, which throws if the name matches no constant.
        parcel.writeString(status.name)
        // Nullable Boolean layout shared by prn, requireWitness and allowRetry: null is a single
        // 0, true is 1 then 1, false is 1 then 0.
        when (prn) {
            null -> parcel.writeInt(0)
            true -> {
                parcel.writeInt(1)
                parcel.writeInt(1)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(0)
            }
        }
        parcel.writeString(supportRequired)
        parcel.writeString(bodyMapsData)
        // A null list writes 0; otherwise the writer emits 1, the size, then each Outcome with its
        // class name, matching the repeat loop in the constructor.
        when (outcomes) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(outcomes!!.size)
                for (outcome in outcomes!!) {
                    parcel.writeParcelable(outcome, flags)
                }
            }
        }
        when (requireWitness) {
            null -> parcel.writeInt(0)
            true -> {
                parcel.writeInt(1)
                parcel.writeInt(1)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(0)
            }
        }
        when (allowRetry) {
            null -> parcel.writeInt(0)
            true -> {
                parcel.writeInt(1)
                parcel.writeInt(1)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(0)
            }
        }
        // Same flag and size layout as outcomes, but each Attempt writes only its own fields, so
        // the reader uses Attempt.CREATOR with no class name.
        when (taskAttempts) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(taskAttempts!!.size)
                for (attempt in taskAttempts!!) {
                    attempt.writeToParcel(parcel, flags)
                }
            }
        }
        // These two strings must stay last to match the final two reads in the constructor.
        parcel.writeString(witnessSignature)
        parcel.writeString(witnessDisplay)
    }

    /**
     * The companion is named CREATOR so that Android finds the static creator field it needs for
     * unparcelling; createFromParcel delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AdHocTaskItem> {
        override fun createFromParcel(parcel: Parcel): AdHocTaskItem {
            return AdHocTaskItem(parcel)
        }

        /**
         * Returns an all-null array of the requested size for Parcel's typed array reads.
         */
        override fun newArray(size: Int): Array<AdHocTaskItem?> {
            return arrayOfNulls(size)
        }
    }
}
