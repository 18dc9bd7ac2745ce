/*
 * Models the details of one task as a sealed hierarchy. General holds every shared field itself.
 * Observation, Outcome and Medication each wrap a General, forward all shared properties to it and
 * add their own kind-specific data. Because generalInformation on General returns the object
 * itself, callers can reach the shared block the same way from any variant.
 */
package app.information

import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passsystem.ui.ObservationActivityParams
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import org.joda.time.DateTime

/**
 * Sealed, so a when over TaskDetails can be exhaustive across General, Observation, Outcome and
 * Medication; BodyMap and the nested Statement and HowTo classes do not implement it.
 */
sealed interface TaskDetails {
    val taskType: TaskType
    val isResi: Boolean
    val bodyMap: BodyMap?
    val notes: String
    val duration: String?
    val customerInfo: TaskCustomerInfo
    val taskName: String
    val due: String
    val completeBy: String
    val start: DateTime
    val end: DateTime
    val isAdHoc: Boolean
    val hasSchedule: Boolean
    val taskTimeState: TaskTimeState
    val isRequireWitness: Boolean
    /**
     * Every implementation supplies the shared block here. The wrappers hold it as a constructor
     * field, while General returns itself.
     */
    val generalInformation : General
    val editableState: EditableState

    /**
     * Stores the witness and schedule flags as requireWitness and taskHasSchedule, under names
     * that differ from the interface properties. These constructor names are the ones that take
     * part in equals, hashCode and copy. For example, copy(requireWitness = true) makes
     * isRequireWitness return true.
     */
    data class General(override val taskName: String,
                                  override val taskType: TaskType,
                                  override val notes: String, val requireWitness: Boolean,
                                  override val due: String,
                                  override val completeBy: String,
                                  override val duration: String?,
                                  override val editableState: EditableState,
                                  override val bodyMap: BodyMap?,
                                  override val isResi: Boolean,
                                  override val customerInfo: TaskCustomerInfo,
                                  override val start: DateTime,
                                  override val end: DateTime,
                                  override val taskTimeState: TaskTimeState,
                                  val taskHasSchedule: Boolean,
                                  override val isAdHoc: Boolean


    ): TaskDetails {
        /**
         * Maps the interface name onto the requireWitness constructor field; it has no backing
         * field of its own.
         */
        override val isRequireWitness: Boolean
            get() = requireWitness

        override val hasSchedule: Boolean
            get() = taskHasSchedule

        /**
         * Returning this gives a General the same access path as the wrappers. Repeated calls keep
         * yielding the same instance, so the getter never recurses.
         */
        override val generalInformation: General
            get() = this

    }

    /**
     * Every shared property reads through generalInformation, so a wrapper cannot hold values that
     * differ from its General. To change a shared field, use copy(generalInformation =
     * generalInformation.copy(...)). Equality compares the wrapped General and
     * observationActivityParams.
     */
    data class Observation(
        override val generalInformation: General,
        val observationActivityParams: ObservationActivityParams
    ) : TaskDetails {
        override val taskName: String
            get() = generalInformation.taskName
        override val taskType: TaskType
            get() = generalInformation.taskType
        override val notes: String
            get() = generalInformation.notes
        override val due: String
            get() = generalInformation.due
        override val completeBy: String
            get() = generalInformation.completeBy
        override val duration: String?
            get() = generalInformation.duration
        override val isResi: Boolean
            get() = generalInformation.isResi
        override val bodyMap: BodyMap?
            get() = generalInformation.bodyMap
        override val customerInfo: TaskCustomerInfo
            get() = generalInformation.customerInfo
        override val start: DateTime
            get() = generalInformation.start
        override val end: DateTime
            get() = generalInformation.end
        override val isAdHoc: Boolean
            get() = generalInformation.isAdHoc
        override val taskTimeState: TaskTimeState
            get() = generalInformation.taskTimeState
        /**
         * Goes through General.hasSchedule, which in turn reads taskHasSchedule, so a wrapper
         * reports the same schedule flag as its General.
         */
        override val hasSchedule: Boolean
            get() = generalInformation.hasSchedule
        override val isRequireWitness: Boolean
            get() = generalInformation.isRequireWitness

        override val editableState: EditableState
            get() = generalInformation.editableState

    }

    /**
     * Adds the outcome-specific data: a list of scored statements plus two optional texts,
     * whatICanDo and aims, which may be null. The shared fields are delegated exactly as in
     * Observation.
     */
    data class Outcome(
        override val generalInformation: General,
        val statements: ArrayList<Statement>,
        val whatICanDo: String?,
        val aims: String?,
    ) : TaskDetails {
        override val taskName: String
            get() = generalInformation.taskName
        override val taskType: TaskType
            get() = generalInformation.taskType
        override val notes: String
            get() = generalInformation.notes
        override val due: String
            get() = generalInformation.due
        override val completeBy: String
            get() = generalInformation.completeBy
        override val duration: String?
            get() = generalInformation.duration
        override val isResi: Boolean
            get() = generalInformation.isResi
        override val bodyMap: BodyMap?
            get() = generalInformation.bodyMap
        override val customerInfo: TaskCustomerInfo
            get() = generalInformation.customerInfo
        override val start: DateTime
            get() = generalInformation.start
        override val end: DateTime
            get() = generalInformation.end
        override val isAdHoc: Boolean
            get() = generalInformation.isAdHoc
        override val taskTimeState: TaskTimeState
            get() = generalInformation.taskTimeState
        override val hasSchedule: Boolean
            get() = generalInformation.hasSchedule
        override val isRequireWitness: Boolean
            get() = generalInformation.isRequireWitness

        override val editableState: EditableState
            get() = generalInformation.editableState
        /**
         * Pairs a score with a statement name. Nothing here checks the range of the score or
         * whether a name is repeated.
         */
        data class Statement(
            val score: Int,
            val name: String
        )
    }

    /**
     * Holds body-map content as a string, with isLegacy marking which kind of content it carries.
     * It is nullable wherever TaskDetails exposes it.
     */
    data class BodyMap(val bodyMapContent: String, val isLegacy: Boolean)

    /**
     * Adds medication-specific data on top of the delegated General: dosage, administration
     * details, the prn and twoStepMedication flags, a control category and an optional
     * administrationTaskId, which may be null.
     */
    data class Medication(
        override val generalInformation: General,
        val dosage: String,
        val howTo: HowTo,
        val supportRequired: String,
        val prn: Boolean,
        val administrationTaskId: String?,
        val twoStepMedication: Boolean,
        val controlCategory: String
    ) : TaskDetails {
        override val taskName: String
            get() = generalInformation.taskName
        override val taskType: TaskType
            get() = generalInformation.taskType
        override val notes: String
            get() = generalInformation.notes
        override val due: String
            get() = generalInformation.due
        override val completeBy: String
            get() = generalInformation.completeBy
        override val duration: String?
            get() = generalInformation.duration
        override val isResi: Boolean
            get() = generalInformation.isResi
        override val bodyMap: BodyMap?
            get() = generalInformation.bodyMap
        override val customerInfo: TaskCustomerInfo
            get() = generalInformation.customerInfo
        override val start: DateTime
            get() = generalInformation.start
        override val end: DateTime
            get() = generalInformation.end
        override val isAdHoc: Boolean
            get() = generalInformation.isAdHoc
        override val taskTimeState: TaskTimeState
            get() = generalInformation.taskTimeState
        override val hasSchedule: Boolean
            get() = generalInformation.hasSchedule
        override val isRequireWitness: Boolean
            get() = generalInformation.isRequireWitness

        override val editableState: EditableState
            get() = generalInformation.editableState
        /**
         * Groups the form, route and location strings that describe how the medication is given.
         * Nothing here validates them.
         */
        data class HowTo(
            val form: String,
            val route: String,
            val location: String
        )
    }
}
