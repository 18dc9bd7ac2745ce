/*
 * Loads a customer's ad hoc tasks of the requested types, keeps only those whose start and stop
 * dates allow today, and turns each one into an AdHocTaskItem stamped with the office bid. run
 * queries the adhoc repository, passes the rows through filterActiveTasks, and then builds each
 * item. For outcome tasks it first looks for a matching outcome in the customer's care plan and
 * falls back to parsing the entity's stored outcomes JSON with jsonToOutcome. Any exception on
 * this path is logged and returned as a Failure, not thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import app.mapping.DateTimeUtils
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

class AdHocCustomerTasks(
    private val adHocTaskRepository: LocalAdhocRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val logger: Logger,
    private val gson: Gson,
) :
    UseCase<List<AdHocTaskItem>, Pair<List<TaskType>, String>>() {

    /**
     * Reads only the first element of the outcomes JSON array, so the result holds at most one
     * Outcome, named after the task's displayName and marked templated; a null, empty or "[]"
     * string gives an empty list.
     */
    private fun jsonToOutcome(taskEntity: AdhocTaskEntity): List<Outcome> {
        val jsonData = taskEntity.outcomes

        val result = mutableListOf<Outcome>()
        if (!jsonData.isNullOrEmpty()) {
            val data = JSONArray(jsonData)
            if (data.length() > 0) {
                val task = taskEntity.displayName
                // optString turns a missing aims or notes into an empty string, but the get calls
                // for outcomeBid and statements throw when the key is absent, which run reports as
                // a Failure.
                val aims = (data.get(0) as JSONObject).optString("aims")
                val notes = (data.get(0) as JSONObject).optString("notes")
                val outcomeBid = (data.get(0) as JSONObject).get("outcomeBid").toString()
                val statementsJsonArr = (data.get(0) as JSONObject).get("statements") as JSONArray
                val statements: MutableList<Statement> = mutableListOf()
                for (j in 0 until statementsJsonArr.length()) {
                    val name = (statementsJsonArr.get(j) as JSONObject).get("name")
                    // Each score must be held as an Int in the parsed JSON, or the cast throws.
                    val score: Int = (statementsJsonArr.get(j) as JSONObject).get("score") as Int
                    statements.add(Statement(name.toString(), score))
                }
                result.add(
                    Outcome(
                        name = task.orEmpty(),
                        aims = aims,
                        notes = notes,
                        outcomeBid = outcomeBid,
                        outcomeDisplay = null,
                        statements = statements,
                        templated = true
                    )
                )
            }
        }
        return result
    }

    /**
     * Compares calendar dates only, so the time of day never matters; a null start or stop leaves
     * that side open. For start on day 5 and stop on day 7: now on day 4 is dropped, days 5 to 7
     * are kept, and day 8 is dropped.
     */
    @VisibleForTesting
    fun filterActiveTasks(
        from: List<AdhocTaskEntity>,
        now: DateTime = DateTimeUtils.now2()
    ): List<AdhocTaskEntity> {
        val result = mutableListOf<AdhocTaskEntity>()
        from.forEach { task ->
            val isTaskInStartDate =
                task.start?.let { now.toLocalDate().compareTo(it.toLocalDate()) < 0 } ?: false
            val isTaskInStopDate =
                task.stop?.let { now.toLocalDate().compareTo(it.toLocalDate()) > 0 } ?: false
            if (!isTaskInStartDate && !isTaskInStopDate) {
                result.add(task)
            }
        }
        return result
    }

    override suspend fun run(params: Pair<List<TaskType>, String>): Result<List<AdHocTaskItem>, Exception> =
        try {
            // The type names are passed to the repository as strings, and the bid selects the
            // customer.
            val (types, customerBid) = params
            val taskEntitiesList = adHocTaskRepository.getCustomerAdHocTasks(
                types.map { it.name },
                customerBid
            )
            val suitableTasks = filterActiveTasks(taskEntitiesList)
            // Fetched once and shared by every item built below.
            val officeBid = localOfficeRepository.getOfficeBid()
            val result = suitableTasks.map {
                val outcomeBid = it.bid
                // The care plan is only consulted for OUTCOMES_V2 tasks with a bid, and it is
                // fetched again for each such task.
                val outcome = if (it.type == TaskType.OUTCOMES_V2 && outcomeBid != null) {
                    localCarePlanRepositoryInterface.getCarePlanByCustomerBid(customerBid)
                        ?.getOutcomeMappings(gson)?.findOutCome(taskBid = outcomeBid)
                } else null
                // Medication items are built with positional arguments, so their order must match
                // the AdHocTaskItem constructor; each one gets TaskCompletionStatus.COMPLETE. In
                // the other branch the snomed code is null, and a care-plan outcome, when found,
                // replaces the JSON-parsed outcomes.
                when (it.type) {
                    TaskType.MEDICATION -> AdHocTaskItem(
                        it.primaryKey,
                        it.templateBid,
                        it.customerBid,
                        it.displayName,
                        it.start,
                        it.carePlanVersion,
                        it.notes,
                        officeBid,
                        it.type,
                        it.bid,
                        it.snomedCode,
                        it.form,
                        it.route,
                        it.dosage,
                        it.location,
                        it.controlCategory,
                        null,
                        TaskCompletionStatus.COMPLETE,
                        it.prn,
                        it.supportRequired,
                        it.bodyMaps,
                        requireWitness = it.requireWitness
                    )
                    else -> AdHocTaskItem(
                        primaryKey = it.primaryKey,
                        templateBid = it.templateBid,
                        customerBid = it.customerBid,
                        displayName = it.displayName,
                        start = it.start,
                        carePlanVersion = it.carePlanVersion,
                        notes = it.notes,
                        officeBid = officeBid,
                        taskType = it.type,
                        bid = outcomeBid,
                        snomedCode = null,
                        bodyMapsData = it.bodyMaps,
                        outcomes = outcome?.let { found -> listOf(found) } ?: jsonToOutcome(it),
                        requireWitness = it.requireWitness
                    )
                }
            }
            Result.Success(result)
        } catch (exp: Exception) {
            // Logs at debug level and passes the same exception back inside Result.Failure.
            logger.d(AdHocCustomerTasks::class.java, exp)
            Result.Failure(exp)
        }
}
