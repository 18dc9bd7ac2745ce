/*
 * Models the editable state of one task as a sealed interface with three subtypes.
 * GeneralTaskState holds every common field itself. HydrationTaskState, OutcomeTaskState and
 * NutritionTaskState each wrap one GeneralTaskState, forward every interface member to it and add
 * only their own task-specific fields. Callers can read common fields through the interface on any
 * subtype, or reach the underlying instance through generalState, whose readiness flag
 * setReadyToSubmit changes in place.
 */
package app.information

import android.graphics.Bitmap
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * Being sealed, a when over this type can cover its subtypes exhaustively without an else branch.
 */
sealed interface TaskStateModel {
    val result: TaskResult?
    val id: String
    val startDate: DateTime
    /**
     * isSubmitted is derived from this value; in GeneralTaskState it is a var, so it can change
     * without making a copy.
     */
    val taskSubmissionState: TaskSubmissionState
    val images: List<ImageAttachment>
    val bodyMapResult: String?
    val selectedReason: String?
    val anythingToAdd: String
    val witnessName: String
    val signature: Bitmap?
    val attemptDetails: AttemptDetails?
    val isSubmitted: Boolean
    val completedDate: String
    val imageCount : Int
    val careworkerProfilePicture : Flow<EntityProfileImage>
    /**
     * Gives the GeneralTaskState behind any subtype: the instance itself for GeneralTaskState, or
     * the wrapped one otherwise, so common fields can be copied and put back into a wrapper.
     */
    val generalState: GeneralTaskState
    /**
     * Changes readiness in place instead of returning a new state; on a wrapper it mutates the
     * shared GeneralTaskState, so every holder of that instance sees the change.
     */
    fun setReadyToSubmit(readyToSubmit: Boolean)
    val careworkerDisplay: String
    val status: TaskStatus?
    val completionStatus : TaskCompletionStatus
    /**
     * Holds the common fields directly; temporarySignature and showOfflineWarning are not in the
     * interface and can be read only on this class, for example through generalState. As a data
     * class with two var properties, its equals and hashCode include readyToSubmit and
     * taskSubmissionState, so changing either in place changes how the instance compares and
     * hashes.
     */
    data class GeneralTaskState(
        override val id: String,
        override val startDate: DateTime,
        override var taskSubmissionState: TaskSubmissionState,
        override val images: List<ImageAttachment>,
        override val bodyMapResult: String?,
        override val selectedReason: String?,
        override val anythingToAdd: String,
        override val witnessName: String,
        override val signature: Bitmap?,
        val temporarySignature: Bitmap?,
        val showOfflineWarning: Boolean,
        override val attemptDetails: AttemptDetails?,
        private var readyToSubmit: Boolean,
        override val completedDate: String,
        override val imageCount: Int,
        override val careworkerProfilePicture: Flow<EntityProfileImage>,
        override val careworkerDisplay: String,
        override val status: TaskStatus?,
        override val completionStatus : TaskCompletionStatus,
        override val result: TaskResult?
    ) : TaskStateModel {
        /**
         * Computed on each read, so it follows later writes to taskSubmissionState; it is true
         * only for the two submitted states and false for every other state.
         */
        override val isSubmitted: Boolean
            get() = taskSubmissionState == TaskSubmissionState.CompleteSubmitted || taskSubmissionState == TaskSubmissionState.IncompleteSubmitted

        /**
         * Returns this same instance rather than a copy, so writes made through generalState reach
         * this object.
         */
        override val generalState: GeneralTaskState
            get() = this

        override fun setReadyToSubmit(readyToSubmit: Boolean) {
            // readyToSubmit is private and is written only here; data class copy still carries its
            // current value into the new instance.
            this.readyToSubmit = readyToSubmit
        }
    }


    /**
     * Adds three fluid answers to a wrapped GeneralTaskState. Every interface member below
     * forwards to generalStateModel unchanged, so to update a common field, copy generalStateModel
     * and pass it back with copy(generalStateModel = ...).
     */
    data class HydrationTaskState(
        val generalStateModel: GeneralTaskState,
        val fluidLeft: Boolean,
        val fluidConsumedSinceLastVisit: Boolean,
        val fluidConsumedDuringVisit: Boolean
    ) : TaskStateModel {
        override val result: TaskResult?
            get() = generalStateModel.result
        override val id: String
            get() = generalStateModel.id
        override val startDate: DateTime
            get() = generalStateModel.startDate
        /**
         * Read-only here even though the wrapped property is a var; assign it through
         * generalState.
         */
        override val taskSubmissionState: TaskSubmissionState
            get() = generalStateModel.taskSubmissionState
        override val images: List<ImageAttachment>
            get() = generalStateModel.images

        override val bodyMapResult: String?
            get() = generalStateModel.bodyMapResult
        override val selectedReason: String?
            get() = generalStateModel.selectedReason
        override val anythingToAdd: String
            get() = generalStateModel.anythingToAdd
        override val witnessName: String
            get() = generalStateModel.witnessName
        override val signature: Bitmap?
            get() = generalStateModel.signature

        override val attemptDetails: AttemptDetails?
            get() = generalStateModel.attemptDetails

        /**
         * Forwards instead of checking the state again, so the submitted rule stays defined only
         * in GeneralTaskState.
         */
        override val isSubmitted: Boolean
            get() = generalStateModel.isSubmitted
        override val completedDate: String
            get() = generalStateModel.completedDate
        override val imageCount: Int
            get() = generalStateModel.imageCount
        override val careworkerProfilePicture: Flow<EntityProfileImage>
            get() = generalStateModel.careworkerProfilePicture
        override val generalState: GeneralTaskState
            get() = generalStateModel

        /**
         * Mutates the wrapped instance; a wrapper made earlier with copy() shares the same
         * GeneralTaskState, so it sees the change too.
         */
        override fun setReadyToSubmit(readyToSubmit: Boolean) {
            generalStateModel.setReadyToSubmit(readyToSubmit)
        }

        override val careworkerDisplay: String
            get() = generalStateModel.careworkerDisplay
        override val completionStatus: TaskCompletionStatus
            get() = generalStateModel.completionStatus
        override val status: TaskStatus?
            get() = generalStateModel.status
    }


    /**
     * Adds one chosen index to a wrapped GeneralTaskState; the index is stored as given, and
     * nothing here checks it against a range.
     */
    data class OutcomeTaskState(
        val generalStateModel: GeneralTaskState,
        val selectedStatementIndex: Int
    ) : TaskStateModel {
        override val result: TaskResult?
            get() = generalStateModel.result
        override val id: String
            get() = generalStateModel.id
        override val startDate: DateTime
            get() = generalStateModel.startDate
        override val taskSubmissionState: TaskSubmissionState
            get() = generalStateModel.taskSubmissionState
        override val images: List<ImageAttachment>
            get() = generalStateModel.images

        override val bodyMapResult: String?
            get() = generalStateModel.bodyMapResult
        override val selectedReason: String?
            get() = generalStateModel.selectedReason
        override val anythingToAdd: String
            get() = generalStateModel.anythingToAdd
        override val witnessName: String
            get() = generalStateModel.witnessName
        override val signature: Bitmap?
            get() = generalStateModel.signature

        override val attemptDetails: AttemptDetails?
            get() = generalStateModel.attemptDetails

        override val isSubmitted: Boolean
            get() = generalStateModel.isSubmitted
        override val completedDate: String
            get() = generalStateModel.completedDate
        override val imageCount: Int
            get() = generalStateModel.imageCount
        override val careworkerProfilePicture: Flow<EntityProfileImage>
            get() = generalStateModel.careworkerProfilePicture

        override val generalState: GeneralTaskState
            get() = generalStateModel

        override fun setReadyToSubmit(readyToSubmit: Boolean) {
            generalStateModel.setReadyToSubmit(readyToSubmit)
        }

        override val careworkerDisplay: String
            get() = generalStateModel.careworkerDisplay
        override val completionStatus: TaskCompletionStatus
            get() = generalStateModel.completionStatus
        override val status: TaskStatus?
            get() = generalStateModel.status
    }

    /**
     * Keeps two FoodTypes tallies, one for what was consumed and one for what was prepared, next
     * to the wrapped GeneralTaskState. Forwarding works as in the other wrappers.
     */
    data class NutritionTaskState(
        val generalStateModel: GeneralTaskState,
        val consumed: FoodTypes,
        val prepared: FoodTypes
    ) : TaskStateModel {
        /**
         * Five independent Long counts that default to zero, so FoodTypes() is an empty tally and
         * a caller can set only the groups it needs by name; nothing here checks the bounds or
         * signs of the counts.
         */
        data class FoodTypes(
            val fruitAndVegetables: Long = 0,

            val breadRicePotatoesPasta: Long = 0,

            val meatFishEggsBeans: Long = 0,

            val milkAndDairy: Long = 0,

            val highSugar: Long = 0
        )

        /**
         * This forwarding block repeats the ones in the other two wrappers; a new abstract member
         * on TaskStateModel has to be forwarded in all three before they compile.
         */
        override val result: TaskResult?
            get() = generalStateModel.result
        override val id: String
            get() = generalStateModel.id
        override val startDate: DateTime
            get() = generalStateModel.startDate
        override val taskSubmissionState: TaskSubmissionState
            get() = generalStateModel.taskSubmissionState
        override val images: List<ImageAttachment>
            get() = generalStateModel.images

        override val bodyMapResult: String?
            get() = generalStateModel.bodyMapResult
        override val selectedReason: String?
            get() = generalStateModel.selectedReason
        override val anythingToAdd: String
            get() = generalStateModel.anythingToAdd
        override val witnessName: String
            get() = generalStateModel.witnessName
        override val signature: Bitmap?
            get() = generalStateModel.signature


        override val attemptDetails: AttemptDetails?
            get() = generalStateModel.attemptDetails


        override val isSubmitted: Boolean
            get() = generalStateModel.isSubmitted
        override val completedDate: String
            get() = generalStateModel.completedDate
        override val imageCount: Int
            get() = generalStateModel.imageCount
        override val careworkerProfilePicture: Flow<EntityProfileImage>
            get() = generalStateModel.careworkerProfilePicture

        override val generalState: GeneralTaskState
            get() = generalStateModel

        /**
         * As in the other wrappers, readiness is set on the shared GeneralTaskState, not on this
         * object.
         */
        override fun setReadyToSubmit(readyToSubmit: Boolean) {
            generalStateModel.setReadyToSubmit(readyToSubmit)
        }
        override val careworkerDisplay: String
            get() = generalStateModel.careworkerDisplay
        override val completionStatus: TaskCompletionStatus
            get() = generalStateModel.completionStatus
        /**
         * status and completionStatus come only from the wrapped state, so the food tallies never
         * change them here.
         */
        override val status: TaskStatus?
            get() = generalStateModel.status
    }
}
