/*
 * Converts a domain task into a JSON string for the database in two steps: it builds the matching
 * Db model, then serializes that model with Moshi. The first when covers the five entity subtypes.
 * Each branch copies the shared base-task fields plus that subtype's own fields into its Db class.
 * A second when then picks the Moshi adapter for that concrete class. Images are converted one by
 * one with toDbTaskImage, and a null image list stays null.
 */
package com.draremex.passforcare.data

import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask

/**
 * JSON mapper for task-specific information.
 *
 * Converts entity domain models to database JSON representation.
 */
class SpecificTaskJsonMapper {

    /**
     * Both when expressions are exhaustive with no else branch, so a new entity or Db subtype
     * fails to compile until it gets a branch in each. Every branch sets result and attempts to
     * null, so JSON produced here never carries them, whatever the entity holds. Only the general
     * branch copies templateBid. The observation branch stores templateId under the name
     * docTypeBid.
     */
    fun toJson2(specificTask: EntityBaseSpecificTask): String {
        // The base-task fields (notes, witness flag, images, bodymaps, retry flag, care plan
        // version) are repeated in each branch because every Db class takes them as its own
        // constructor parameters.
        val dbModel = when (specificTask) {
            is EntityBaseSpecificTask.EntityGeneralTask -> DbSharedTaskInformation.DbGeneralTask(
                allowRetry = specificTask.baseTask.allowRetry,
                notes = specificTask.baseTask.notes,
                result = null,
                attempts = null,
                requireWitness = specificTask.baseTask.requireWitness,
                images = specificTask.baseTask.images?.map { it.toDbTaskImage() },
                bodymaps = specificTask.baseTask.bodymaps,
                bodymapNotes = specificTask.baseTask.bodymapNotes,
                bodymap = specificTask.baseTask.bodymap,
                carePlanVersion = specificTask.baseTask.carePlanVersion,
                templateBid = specificTask.templateBid
            )

            is EntityBaseSpecificTask.EntityHydrationTask -> DbSharedTaskInformation.DbHydrationTask(
                notes = specificTask.baseTask.notes,
                result = null,
                attempts = null,
                requireWitness = specificTask.baseTask.requireWitness,
                images = specificTask.baseTask.images?.map { it.toDbTaskImage() },
                bodymaps = specificTask.baseTask.bodymaps,
                bodymapNotes = specificTask.baseTask.bodymapNotes,
                bodymap = specificTask.baseTask.bodymap,
                allowRetry = specificTask.baseTask.allowRetry,
                carePlanVersion = specificTask.baseTask.carePlanVersion
            )

            is EntityBaseSpecificTask.EntityMedicationTask -> DbSharedTaskInformation.DbMedicationTask(
                controlCategory = specificTask.controlCategory,
                snomedCode = specificTask.snomedCode,
                dosage = specificTask.dosage,
                supportRequired = specificTask.supportRequired,
                prn = specificTask.prn,
                route = specificTask.route,
                form = specificTask.form,
                location = specificTask.location,
                docTypeBid = specificTask.docTypeBid,
                administrationTaskId = specificTask.administrationTaskId,
                twoStepMedication = specificTask.twoStepMedication,
                notes = specificTask.baseTask.notes,
                result = null,
                attempts = null,
                requireWitness = specificTask.baseTask.requireWitness,
                images = specificTask.baseTask.images?.map { it.toDbTaskImage() },
                bodymaps = specificTask.baseTask.bodymaps,
                bodymapNotes = specificTask.baseTask.bodymapNotes,
                bodymap = specificTask.baseTask.bodymap,
                allowRetry = specificTask.baseTask.allowRetry,
                carePlanVersion = specificTask.baseTask.carePlanVersion,
            )

            is EntityBaseSpecificTask.EntityOutcomeTask -> DbSharedTaskInformation.DbOutcomeTask(
                outcomes = specificTask.outcomeList.map {
                    // Each outcome is copied together with its statements, and a null
                    // outcomeDisplay becomes an empty string. For example, an outcome with
                    // outcomeDisplay null and two statements yields a DbOutcome with
                    // outcomeDisplay "" and two DbStatement entries holding the same names and
                    // scores.
                    DbSharedTaskInformation.DbOutcomeTask.DbOutcome(
                        aims = it.aims,
                        notes = it.notes,
                        outcomeBid = it.outcomeBid,
                        outcomeDisplay = it.outcomeDisplay ?: "",
                        statements = it.statements.map { i ->
                            DbSharedTaskInformation.DbOutcomeTask.DbStatement(
                                name = i.name,
                                score = i.score
                            )
                        }
                    )
                },
                notes = specificTask.baseTask.notes,
                result = null,
                attempts = null,
                requireWitness = specificTask.baseTask.requireWitness,
                images = specificTask.baseTask.images?.map { it.toDbTaskImage() },
                bodymaps = specificTask.baseTask.bodymaps,
                bodymapNotes = specificTask.baseTask.bodymapNotes,
                bodymap = specificTask.baseTask.bodymap,
                allowRetry = specificTask.baseTask.allowRetry,
                carePlanVersion = specificTask.baseTask.carePlanVersion
            )

            is EntityBaseSpecificTask.EntityObservationTask -> DbSharedTaskInformation.DbObservationTask(
                notes = specificTask.baseTask.notes,
                result = null,
                attempts = null,
                requireWitness = specificTask.baseTask.requireWitness,
                images = specificTask.baseTask.images?.map { it.toDbTaskImage() },
                bodymaps = specificTask.baseTask.bodymaps,
                bodymapNotes = specificTask.baseTask.bodymapNotes,
                bodymap = specificTask.baseTask.bodymap,
                allowRetry = specificTask.baseTask.allowRetry,
                carePlanVersion = specificTask.baseTask.carePlanVersion,
                docTypeBid = specificTask.templateId
            )
        }
        // The adapter is requested for the concrete Db class, not for a shared parent, so Moshi
        // writes the fields declared on that subtype. Every branch uses the same
        // NetworkMoshiFactory instance, so whatever adapters that instance has registered apply
        // here too.
        return when (dbModel) {
            is DbSharedTaskInformation.DbGeneralTask -> NetworkMoshiFactory
                .moshi
                .adapter(DbSharedTaskInformation.DbGeneralTask::class.java)
                .toJson(dbModel)

            is DbSharedTaskInformation.DbHydrationTask -> NetworkMoshiFactory
                .moshi
                .adapter(DbSharedTaskInformation.DbHydrationTask::class.java)
                .toJson(dbModel)

            is DbSharedTaskInformation.DbMedicationTask -> NetworkMoshiFactory
                .moshi
                .adapter(DbSharedTaskInformation.DbMedicationTask::class.java)
                .toJson(dbModel)

            is DbSharedTaskInformation.DbOutcomeTask -> NetworkMoshiFactory
                .moshi
                .adapter(DbSharedTaskInformation.DbOutcomeTask::class.java)
                .toJson(dbModel)

            is DbSharedTaskInformation.DbObservationTask -> NetworkMoshiFactory
                .moshi
                .adapter(DbSharedTaskInformation.DbObservationTask::class.java)
                .toJson(dbModel)
        }
    }
}
