/*
 * Models care tasks as a closed set of variants, each pairing the same shared task information
 * with fields specific to its kind. Because the class is sealed, a when over it can be exhaustive
 * without an else branch, and code that needs only the common data can read baseTask without
 * checking the variant.
 */
package com.draremex.passforcare.domain.entities

sealed class EntityBaseSpecificTask {
    abstract val baseTask: EntitySharedTaskInformation

    data class EntityObservationTask(
        override val baseTask: EntitySharedTaskInformation,
        val templateId: String?
    ) : EntityBaseSpecificTask()

    data class EntityOutcomeTask(
        override val baseTask: EntitySharedTaskInformation,
        val outcomeList: List<EntityOutcome>
    ) : EntityBaseSpecificTask() {
        /**
         * notes and outcomeBid are var, so an outcome can be changed in place after it is built,
         * and aims becomes an empty string when omitted.
         */
        data class EntityOutcome (
            val aims: String? = "",
            var notes: String?,
            var outcomeBid: String,
            val outcomeDisplay: String?,
            val statements: List<EntityStatement>,
            val templated: Boolean)

        data class EntityStatement (
            val name: String,
            val score: Int
        )
    }

    data class EntityGeneralTask(
        override val baseTask: EntitySharedTaskInformation,
        var templateBid: String?,
        var isLegacyBodyMap: Boolean,
        val taskBid: String?
    ) : EntityBaseSpecificTask()

    /**
     * Adds nothing to the shared information, so only its type distinguishes it from the other
     * variants.
     */
    data class EntityHydrationTask(
        override val baseTask: EntitySharedTaskInformation,
    ) : EntityBaseSpecificTask()

    data class EntityMedicationTask(
        override val baseTask: EntitySharedTaskInformation,
        val controlCategory: String,
        val snomedCode: String?,
        val dosage: String,
        var docTypeBid: String?,
        val supportRequired: String,
        val prn: Boolean,
        val route: String,
        val form: String,
        val location: String,
        val administrationTaskId: String?,
        val twoStepMedication: Boolean
    ) : EntityBaseSpecificTask()
}
