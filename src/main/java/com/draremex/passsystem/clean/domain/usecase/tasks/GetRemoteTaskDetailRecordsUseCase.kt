/*
 * Fetches every completed task record for one customer from the remote task repository, following
 * paged responses until no next URL remains. run clears the shared tasks list, reads the office
 * bid, and builds a request through buildRequest, which picks a single filter from the task type.
 * It then fetches the first page, and getNextBucket appends each later page to the same list
 * before a copy is returned as Success. Because tasks is instance state that run clears at its
 * start, two run calls on one instance share that list. Any exception raised along the way is
 * logged and returned as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import androidx.annotation.VisibleForTesting
import com.draremex.passforcare.domain.entities.DoneTaskListRequest
import com.draremex.passforcare.domain.entities.DoneTaskListRequestFilterType
import com.draremex.passforcare.domain.entities.createDoneTaskListRequest
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.core.exception.NotImplementedException
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class GetRemoteTaskDetailRecordsUseCase(
    private val remoteTaskRepository: TaskRepository,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger
) : UseCase<List<TaskEntity>, GetRemoteTaskDetailRecordsUseCase.Params>() {

    /**
     * Collects entities across all pages of one run; it is cleared when run starts and copied out
     * when run ends.
     */
    private val tasks = mutableListOf<TaskEntity>()

    /**
     * Formats the time as a local date-time string with no zone offset; a null start stays null,
     * so the request carries no lower time bound.
     */
    fun buildFromDateString(from: DateTime?): String? {
        return from?.toLocalDateTime()?.toString()
    }

    /**
     * Turns the domain task type into one request filter; every when below is exhaustive, so a new
     * TaskType value must be placed in each block before this compiles.
     */
    fun buildRequest(
        officeBid: String,
        customerBid: String,
        taskBid: String?,
        snomCode: String?,
        taskType: TaskType,
        templateBid: String?,
        from: DateTime? = null
    ): DoneTaskListRequest {

        // Only OBSERVATION filters by template. VISIT throws NotImplementedException, and UNKNOWN
        // with a null or empty taskBid throws; run catches both and returns them as Failure.
        val template: String? =
            when (taskType) {
                TaskType.GENERAL,
                TaskType.MUST,
                TaskType.FLUID,
                TaskType.BOWEL_ASSESSMENT,
                TaskType.NUTRITIONAL_SCREENING,
                TaskType.BRADEN_SCALE,
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
                TaskType.WATERLOW_PRESSURE,
                TaskType.NUTRITION,
                TaskType.HYDRATION,
                TaskType.MEDICATION,
                TaskType.OUTCOMES_V2 -> null

                TaskType.OBSERVATION -> templateBid

                TaskType.VISIT -> throw NotImplementedException("taskType: $taskType")

                TaskType.UNKNOWN -> {
                    if (taskBid == null || taskBid.isEmpty()) {
                        throw Exception(
                            "unknown task with missing task bid"
                        )
                    }
                    null
                }
            }

        // Snom is nullable...
        val snom: String? =
            when (taskType) {
                TaskType.GENERAL,
                TaskType.MUST,
                TaskType.VISIT,
                TaskType.OUTCOMES_V2,
                TaskType.NUTRITION,
                TaskType.NUTRITIONAL_SCREENING,
                TaskType.BRADEN_SCALE,
                TaskType.OBSERVATION,
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
                TaskType.WATERLOW_PRESSURE,
                TaskType.FLUID,
                TaskType.UNKNOWN,
                TaskType.HYDRATION,
                TaskType.BOWEL_ASSESSMENT -> null

                TaskType.MEDICATION -> snomCode
            }

        // Get the id of this task, again it's nullable.
        val taskBid: String? =
            when (taskType) {
                TaskType.MUST,
                TaskType.NUTRITIONAL_SCREENING,
                TaskType.BRADEN_SCALE,
                TaskType.OBSERVATION,
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
                TaskType.WATERLOW_PRESSURE,
                TaskType.BOWEL_ASSESSMENT,
                TaskType.FLUID,
                TaskType.VISIT -> null

                TaskType.GENERAL,
                TaskType.NUTRITION,
                TaskType.HYDRATION,
                TaskType.OUTCOMES_V2,
                TaskType.UNKNOWN -> {
                    taskBid
                }

                // A snomed code takes the place of the task id
                TaskType.MEDICATION -> if (snomCode != null) null else taskBid
            }

        // Only the schema based task types filter by schema
        val taskType: com.draremex.passforcare.domain.entities.TaskType? =
            when (taskType) {
                TaskType.MUST -> com.draremex.passforcare.domain.entities.TaskType.MUST
                TaskType.NUTRITIONAL_SCREENING -> com.draremex.passforcare.domain.entities.TaskType.NUTRITIONAL_SCREENING
                TaskType.BRADEN_SCALE -> com.draremex.passforcare.domain.entities.TaskType.BRADEN_SCALE
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passforcare.domain.entities.TaskType.FALLS_RISK_ASSESSMENT_SCREENING
                TaskType.WATERLOW_PRESSURE -> com.draremex.passforcare.domain.entities.TaskType.WATERLOW_PRESSURE
                TaskType.FLUID -> com.draremex.passforcare.domain.entities.TaskType.FLUID
                TaskType.BOWEL_ASSESSMENT -> com.draremex.passforcare.domain.entities.TaskType.BOWEL_ASSESSMENT

                TaskType.GENERAL,
                TaskType.OUTCOMES_V2,
                TaskType.NUTRITION,
                TaskType.HYDRATION,
                TaskType.MEDICATION,
                TaskType.OBSERVATION,
                TaskType.VISIT,
                TaskType.UNKNOWN -> null
            }

        // Only one filter is passed: task, snomed code, template, schema type or none at all.
        val builder = DoneTaskListRequestFilterType.Builder()

        // The first non-null value wins, in the order task bid, snomed code, template, schema. For
        // example, GENERAL with taskBid "T" filters by task, while GENERAL with a null taskBid has
        // all four values null and gets allNull. OBSERVATION with a null templateBid also falls
        // through to allNull, because its schema is null.
        var filter =
            if (taskBid != null) {
                builder.taskBid(taskBid)
            } else if (snom != null) {
                builder.snomedCode(snom)
            } else if (template != null) {
                builder.templateBid(template)
            } else if (taskType != null) {
                builder.schema(taskType!!)
            } else {
                builder.allNull()
            }

        // Every page asks for CARE_RECORDS_PER_REQUEST records, which is 100.
        val request =
            createDoneTaskListRequest(officeBid, customerBid, buildFromDateString(from), CARE_RECORDS_PER_REQUEST, filter)
        return request
    }

    /**
     * Follows the paging chain one page per call and returns once the next URL is null or empty.
     */
    suspend fun getNextBucket(nextUrl: String?) {
        if (nextUrl.isNullOrEmpty()) {
            return
        }

        // Fetches the page at nextUrl; the converted entities are appended, and the returned URL
        // decides whether another page is requested.
        val response = remoteTaskRepository.removeTasksForCustomer(nextUrl)
        val (nextTasks, nextUrlOrNothing) = response.doneTasksRepositoryResponseToTaskEntities()
        tasks += nextTasks

        // Tail call
        getNextBucket(nextUrlOrNothing)
    }

    data class Params(
        val customerBid: String,
        val taskBid: String?,
        val snomedCode: String?,
        val taskType: TaskType,
        val templateBid: String?,
        val from: DateTime?
    )

    /**
     * Any exception from building the request, fetching, converting or paging is caught below, so
     * callers only ever see a Result.
     */
    override suspend fun run(params: Params): Result<List<TaskEntity>, Exception> {
        try {
            // Clearing first keeps entities from an earlier run on this instance out of this
            // result.
            tasks.clear()
            val officeBid = localOfficeRepository.getOfficeBid()
            val request =
                buildRequest(
                    officeBid,
                    params.customerBid,
                    params.taskBid,
                    params.snomedCode,
                    params.taskType,
                    params.templateBid,
                    params.from
                )
            val response = remoteTaskRepository.fetchDoneTasks(request)
            val (taskEntities, nextUrl) = response.doneTasksRepositoryResponseToTaskEntities()
            tasks += taskEntities
            getNextBucket(nextUrl)
            // toList hands out a copy, so the next run's clear does not empty the list a caller
            // already holds.
            return Result.Success(tasks.toList())
        } catch (exception: Exception) {
            // The exception is logged at debug level, tagged with this class, before being
            // wrapped.
            logger.d(GetRemoteTaskDetailRecordsUseCase::class.java, exception)
            return Result.Failure(exception)
        }
    }

    @VisibleForTesting
    companion object {
        @VisibleForTesting
        const val CARE_RECORDS_PER_REQUEST = 100
    }
}
