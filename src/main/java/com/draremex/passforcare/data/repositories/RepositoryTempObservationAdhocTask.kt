/*
 * Stores and reads back one ad hoc task through TempObservationDataSource. saveAdhocTask flattens
 * the domain task into a DbAdhocTaskRecord, storing outcomes and body maps as JSON strings.
 * getAdhocTask maps a stored record back to the domain type. clear delegates to the data source's
 * clear.
 */
package com.draremex.passforcare.data.repositories

import database.DbAdhocTaskRecord
import com.draremex.passforcare.data.datasources.TempObservationDataSource
import com.draremex.passforcare.data.datasources.network.MoshiProvider
import com.draremex.passforcare.data.extensions.toAdhocTask
import com.draremex.passforcare.data.extensions.toDbOutcome
import com.draremex.passforcare.data.extensions.toDbTaskType
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.AdhocTempObservationTaskRepository
import com.squareup.moshi.Types
import org.json.JSONObject

class RepositoryTempObservationAdhocTask(
    private val dataSource: TempObservationDataSource
) : AdhocTempObservationTaskRepository {

    /**
     * Returns null when the data source has no record. Otherwise the record is mapped back with
     * toAdhocTask.
     */
    override suspend fun getAdhocTask(): AdhocTask? {
        return dataSource.getAdhocTaskRecord()?.toAdhocTask()
    }

    override suspend fun clear() {
        dataSource.clear()
    }

    /**
     * customerBid is passed in separately because the record needs it and it is taken from this
     * argument, not from the task.
     */
    override suspend fun saveAdhocTask(adhocTask: AdhocTask, customerBid: String) {

        val taskBid = adhocTask.taskBid
        val docTypeBid = adhocTask.docTypeBid
        // The schema is matched among the TaskType values by serializedName. If nothing matches,
        // UNKNOWN is stored instead of failing, and the result is then converted to the database
        // task type.
        val schema = TaskType.values().find { it.serializedName == adhocTask.schema.serializedName } ?: TaskType.UNKNOWN
        val dbSchema = schema.toDbTaskType()
        val taskDisplay = adhocTask.taskDisplay
        val start = adhocTask.start
        val stop = adhocTask.stop
        val careplanVersion = adhocTask.careplanVersion
        // The task's notes are stored in the record's indication field.
        val indication = adhocTask.notes
        val requireWitness = adhocTask.requireWitness
        val form = adhocTask.form
        val route = adhocTask.route
        val snomedCode = adhocTask.snomedCode
        val dosage = adhocTask.dosage
        val location = adhocTask.location
        val prn = adhocTask.prn
        val supportRequired = adhocTask.supportRequired
        val controlledCategory = adhocTask.controlCategory
        // Each outcome is converted to its database form before serialization, so the JSON matches
        // the DbOutcome shape.
        val outcomes = adhocTask.outcomes.map {
            it.toDbOutcome()
        }
        // Moshi needs the full List<DbOutcome> type at runtime because generic element types are
        // erased. A plain List class would not tell the adapter how to write each element.
        val listType = Types.newParameterizedType(List::class.java, DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java)
        val moshiAdapter = MoshiProvider.moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(listType)
        val outcomesJsonString = moshiAdapter.toJson(outcomes)
        // Body maps and their notes are combined into one JSON object under the keys "bodyMaps"
        // and "bodyMapNotes". With org.json, a null value leaves that key out.
        val bodyMapsJsonString = JSONObject().put("bodyMaps", adhocTask.bodymaps)
            .put("bodyMapNotes", adhocTask.bodymapNotes).toString()
        val administrationTaskId = adhocTask.administrationTaskId
        // A missing twoStepMedication value is stored as false.
        val twoStepMedication = adhocTask.twoStepMedication ?: false

        // A single ad hoc task is kept, always under the same id
        val dbAdhocTaskRecord = DbAdhocTaskRecord(
            id = 1,
            taskBid = taskBid,
            customerBid = customerBid,
            docTypeBid = docTypeBid,
            schema = dbSchema,
            taskDisplay = taskDisplay,
            start = start,
            stop = stop,
            careplanVersion = careplanVersion,
            indication = indication,
            requireWitness = requireWitness,
            form = form,
            route = route,
            snomedCode = snomedCode,
            dosage = dosage,
            location = location,
            prn = prn,
            supportRequired = supportRequired,
            controlledCategory = controlledCategory,
            outcomes = outcomesJsonString,
            bodyMaps = bodyMapsJsonString,
            administrationTaskId = administrationTaskId,
            twoStepMedication = twoStepMedication
        )

        // How the record is written is up to the data source. Because the id is fixed, every save
        // targets the same record key.
        dataSource.save(dbAdhocTaskRecord)
    }
}
