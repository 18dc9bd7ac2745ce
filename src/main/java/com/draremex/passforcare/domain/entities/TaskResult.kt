/*
 * Models a care task's recorded result as a sealed set of variants, each meeting ITaskResult.
 * GeneralTaskWithWitnessResult holds the shared timing, notes, status, witness and careworker
 * data. The hydration, nutritional and outcome variants wrap one of these and forward every
 * ITaskResult member to it through delegation, adding their own task data. removeCompletedFields
 * returns a copy with the witness and task-specific data reset, each wrapper first clearing its
 * wrapped general result. ObservationResult carries only json and images.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime
import java.util.UUID

sealed class TaskResult : ITaskResult {
    /**
     * txId gets a new random UUID only when no value is passed, and copy passes the current one,
     * so copies keep the same id.
     */
    data class GeneralTaskWithWitnessResult(
        override val start: DateTime,
        override val end: DateTime,
        override val notes: String?,
        override val reason: String?,
        override val witnessDisplay: String?,
        override val witnessSignature: String?,
        override val bodyMapsJson: String?,
        override val txId: UUID? = UUID.randomUUID(),
        override val status: GeneralTaskResultStatus,
        override val images: List<ITaskResult.Image>,
        override var attempts: List<ITaskResult.Attempt> = listOf(),
        override val careworkerDisplay: String? = null,
        override val careworkerBid: String? = null
    ) : TaskResult() {

        /**
         * Only the two witness fields are cleared. Times, notes, status, images, attempts and
         * careworker fields carry over unchanged.
         */
        override fun removeCompletedFields(): TaskResult {
            return copy(
                witnessSignature = null,
                witnessDisplay = null
            )
        }
    }

    data class HydrationTaskResult(
        val generalTask: GeneralTaskWithWitnessResult,
        val fluidLeft: Boolean,
        val fluidConsumedSinceLastVisit: Boolean,
        val fluidConsumedDuringVisit: Boolean,
    ) : TaskResult(), ITaskResult by generalTask {

        override fun removeCompletedFields(): TaskResult {
            // The cast holds because the general result's removeCompletedFields returns a copy of
            // its own class. The copy below passes the new general result to the constructor, so
            // delegated members read from it.
            val completedFieldsRemovedResult = generalTask.removeCompletedFields() as GeneralTaskWithWitnessResult

            // Resets all three fluid flags to false, whatever they held before.
            return copy(
                generalTask = completedFieldsRemovedResult,
                fluidLeft = false,
                fluidConsumedSinceLastVisit = false,
                fluidConsumedDuringVisit = false,
            )
        }
    }

    data class NutritionalTaskResult(
        val generalTask: GeneralTaskWithWitnessResult,
        val consumed: FoodTypes,
        val prepared: FoodTypes,
    ) : TaskResult(), ITaskResult by generalTask {

        override fun removeCompletedFields(): TaskResult {
            // A default FoodTypes has all five category counts at 0.
            val clearedConsumed = FoodTypes()
            val clearedPrepared = FoodTypes()

            val completedFieldsRemovedResult = generalTask.removeCompletedFields() as GeneralTaskWithWitnessResult

            return copy(
                generalTask = completedFieldsRemovedResult,
                consumed = clearedConsumed,
                prepared = clearedPrepared
            )
        }

        /**
         * Holds one count per food category, each defaulting to 0.
         */
        data class FoodTypes(
            val fruitAndVegetables: Long = 0,
            val breadRicePotatoesPasta: Long = 0,
            val meatFishEggsBeans: Long = 0,
            val milkAndDairy: Long = 0,
            val highSugar: Long = 0
        )
    }

    data class OutcomeTaskResult(
        val generalTask: GeneralTaskWithWitnessResult,
        val outcomes: List<Outcome>
    ) : TaskResult(), ITaskResult by generalTask {

        override fun removeCompletedFields(): TaskResult {
            val completedFieldsRemovedResult = generalTask.removeCompletedFields() as GeneralTaskWithWitnessResult

            // Drops every recorded outcome by replacing the list with an empty one.
            return copy(
                generalTask = completedFieldsRemovedResult,
                outcomes = listOf()
            )
        }

        data class Outcome(
            val outcomeBid: String,
            val outcomeDisplay: String,
            val statement: String,
            val score: Int,
            val notes: String? = null
        )
    }

    data class ObservationResult(
        val json: String,
        override val images: List<ITaskResult.Image>
    ) : TaskResult() {
        /**
         * Reading attempts always gives an empty list, while assigning to it throws.
         */
        override var attempts: List<ITaskResult.Attempt>
            get() = listOf()
            set(value) {
                throwUnimplemented<List<ITaskResult.Attempt>>()
            }

        override val start: DateTime get() = throwUnimplemented()
        override val end: DateTime get() = throwUnimplemented()
        override val notes: String? get() = throwUnimplemented()
        /**
         * reason is the one shared field here that reads without throwing, and it is always null.
         */
        override val reason: String? get() = null
        override val bodyMapsJson: String? get() = throwUnimplemented()
        override val txId: UUID? get() = throwUnimplemented()
        override val status: GeneralTaskResultStatus get() = throwUnimplemented()
        override val careworkerDisplay: String? get() = throwUnimplemented()
        override val careworkerBid: String? get() = throwUnimplemented()
        override val witnessDisplay: String? get() = throwUnimplemented()
        override val witnessSignature: String? get() = throwUnimplemented()

        /**
         * Nothing here is cleared, so the same instance comes back.
         */
        override fun removeCompletedFields(): TaskResult {
            return this
        }

        private fun <T> throwUnimplemented() : T  {
            throw Exception("Observations just use json and images")
        }
    }

    /**
     * The return type is TaskResult, so callers keep the sealed type after clearing.
     */
    abstract fun removeCompletedFields(): TaskResult
}
