/*
 * Stores an ad hoc task through the DAO's profile methods by converting between the domain
 * AdhocTask and a DbTempObservationAdHocTask row. Saving flattens outcomes into a Moshi JSON list
 * and flattens body maps plus their notes into one JSON object string. get() parses both back into
 * domain values. getAdhocTasks wraps get(), and clearAdhocTasks delegates removal to the DAO.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.UserProfileDao
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory.moshi
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.squareup.moshi.Types
import app.mapping.domainToDataTaskType
import app.mapping.toEntityOutcome
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import org.json.JSONArray
import org.json.JSONObject
import app.data.DbTempObservationAdHocTask

class TempObservationAdhocTaskRepository(private val dataSource: UserProfileDao) :
    AdhocTaskRepository {
    /**
     * customerBid is written into the row beside the task's own fields, but get() does not read it
     * back into the AdhocTask.
     */
    override suspend fun saveAdhocTask(adhocTask: AdhocTask, customerBid: String) {
        // The domain schema is matched to a TaskType by serializedName and then converted to the
        // data enum, and a schema with no match is saved as UNKNOWN. A null twoStepMedication is
        // stored as false.
        dataSource.saveProfile(
            DbTempObservationAdHocTask(
                1,
                adhocTask.taskBid,
                customerBid,
                adhocTask.docTypeBid,
                domainToDataTaskType(TaskType.entries.firstOrNull { it.serializedName == adhocTask.schema.serializedName }
                    ?: TaskType.UNKNOWN),
                adhocTask.taskDisplay,
                adhocTask.start,
                adhocTask.stop,
                adhocTask.careplanVersion,
                adhocTask.notes,
                adhocTask.requireWitness,
                adhocTask.form,
                adhocTask.route,
                adhocTask.snomedCode,
                adhocTask.dosage,
                adhocTask.location,
                adhocTask.prn,
                adhocTask.supportRequired,
                adhocTask.controlCategory,
                moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
                    Types.newParameterizedType(
                        List::class.java,
                        DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java
                    )
                ).toJson(
                    adhocTask.outcomes.map { it.toDbOutcome() }
                ),
                adhocTask.bodymaps?.let {
                    // Body maps are stored only when bodymaps is non-null, so notes without body
                    // maps are dropped. The stored string has the shape
                    // {"bodyMaps":[...],"bodyMapNotes":{...}}, with an empty notes object when
                    // bodymapNotes is null.
                    JSONObject()
                        .put("bodyMaps", JSONArray(it))
                        .put(
                            "bodyMapNotes",
                            adhocTask.bodymapNotes?.let { notes -> JSONObject(notes) } ?: JSONObject()
                        )
                        .toString()
                },
                adhocTask.administrationTaskId,
                adhocTask.twoStepMedication ?: false
            )
        )
    }

    /**
     * Returns null when the DAO has no stored row.
     */
    // The stored task, or Unit when there is none.
    override suspend fun getAdhocTasks(): Any = get() ?: Unit

    /**
     * Returns null when the DAO yields no row; otherwise it rebuilds every AdhocTask field from
     * the row's columns.
     */
    suspend fun get(): AdhocTask? {
        return dataSource.getProfile()
            ?.let {
                // The schema is looked up by enum name, so a stored type with no domain
                // counterpart of that name loads as UNKNOWN. Both body map fields are parsed from
                // the same JSON column. An empty notes object yields an empty map rather than
                // null, so a task saved with bodymapNotes null reads back with an empty map.
                AdhocTask(
                    schema = TaskType.entries.firstOrNull { s -> s.name == it.adhocTaskType.name }
                        ?: TaskType.UNKNOWN,
                    taskDisplay = it.displayName,
                    taskBid = it.bid,
                    start = it.start,
                    careplanVersion = it.carePlanVersion,
                    notes = it.notes,
                    bodymaps = it.bodyMaps?.let { json ->
                        JSONObject(json).optJSONArray("bodyMaps")?.let { array ->
                            List(array.length()) { i -> array.getString(i) }
                        }
                    },
                    bodymapNotes = it.bodyMaps?.let { json ->
                        JSONObject(json).optJSONObject("bodyMapNotes")?.let { notes ->
                            notes.keys().asSequence().map { key -> key to notes.getString(key) }.toMap()
                        }
                    },
                    stop = it.stop,
                    supportRequired = it.supportRequired,
                    docTypeBid = it.docTypeBid,
                    controlCategory = it.controlCategory,
                    outcomes = it.outcomes?.let { json ->
                        if (json.isNotEmpty())
                            // Outcomes become an empty list when the column is null or empty, or
                            // when it parses to null. JSON that Moshi cannot parse is not caught
                            // here and throws out of get().
                            moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
                                Types.newParameterizedType(
                                    List::class.java,
                                    DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java
                                )
                            ).fromJson(json)
                                ?.map { e -> e.toEntityOutcome() }
                                ?: emptyList()
                        else emptyList()
                    }
                        ?: emptyList(),
                    location = it.location,
                    dosage = it.dosage,
                    snomedCode = it.snomedCode,
                    route = it.route,
                    form = it.form,
                    prn = it.prn,
                    requireWitness = it.requireWitness,
                    administrationTaskId = it.administrationTaskId,
                    twoStepMedication = it.twoStepMedication
                )
            }
    }

    override suspend fun clearAdhocTasks() {
        dataSource.clearProfile()
    }
}

/**
 * Maps a domain outcome to its stored form for the JSON list. A null outcomeDisplay is written as
 * an empty string, and each statement is rebuilt from its score and name.
 */
private fun EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome.toDbOutcome() = DbSharedTaskInformation.DbOutcomeTask.DbOutcome(
    aims = aims,
    notes = notes,
    outcomeBid = outcomeBid,
    outcomeDisplay = outcomeDisplay.orEmpty(),
    statements = statements.map { DbSharedTaskInformation.DbOutcomeTask.DbStatement(score = it.score, name = it.name) },
    templated = templated
)
