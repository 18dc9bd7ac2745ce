/*
 * Loads a customer's completed task records from local storage, choosing the repository query by
 * task type. The run method reads Params and branches on taskType to one of three lookups: by task
 * bid, by task type, or by template bid. For medication, results can instead be narrowed by a code
 * that the mapper extracts from each entity. Exceptions raised inside run, including the checks
 * for missing identifiers, are logged and returned as a Failure; a successful query is wrapped in
 * Success.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.core.exception.NotImplementedException
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetLocalTaskDetailRecordsUseCase constructor(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val baseTaskMapper: BaseTaskMapper,
    private val logger: Logger
) : UseCase<List<TaskEntity>, GetLocalTaskDetailRecordsUseCase.Params>() {

    /**
     * Only customerBid is always used. Each nullable field matters only to some task types:
     * taskBid for bid lookups, snomedCode for medication, and templateBid for observation.
     */
    data class Params(
        val customerBid: String,
        val taskBid: String?,
        val snomedCode: String?,
        val taskType: TaskType,
        val templateBid: String?
    )

    override suspend fun run(params: Params): Result<List<TaskEntity>, Exception> {
        val customerBid = params.customerBid
        return try {
            // The when is used as an expression with no else branch, so it must cover every
            // TaskType value, and any new value needs its own branch here.
            val result = when (params.taskType) {
                TaskType.GENERAL,
                TaskType.OUTCOMES_V2,
                TaskType.NUTRITION,
                TaskType.HYDRATION -> {
                    val taskBid = params.taskBid
                    // A null or empty bid is rejected before the repository is called, and the
                    // catch below turns it into a Failure.
                    if (taskBid.isNullOrEmpty()) throw NullPointerException("bid")
                    taskRepository.getTasksByBidCustomerBidStatus(
                        taskBid,
                        customerBid,
                        TaskStatus.DONE
                    )
                }
                TaskType.FLUID,
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
                TaskType.MUST,
                TaskType.BOWEL_ASSESSMENT,
                TaskType.BRADEN_SCALE,
                TaskType.NUTRITIONAL_SCREENING,
                TaskType.WATERLOW_PRESSURE -> {
                    // These types are queried by type alone, so taskBid and templateBid are
                    // ignored and every DONE task of that type for the customer is returned.
                    taskRepository.getTasksByCustomerBidTaskStatusAndType(
                        customerBid,
                        params.taskType,
                        TaskStatus.DONE
                    )
                }
                TaskType.MEDICATION -> {
                    // A non-null snomedCode takes precedence over taskBid. Even an empty code
                    // takes this path and is compared as is.
                    if (params.snomedCode != null) {
                        val result = taskRepository.getTasksByCustomerBidTaskStatusAndType(
                            customerBid,
                            TaskType.MEDICATION,
                            TaskStatus.DONE
                        )
                        // Filtering happens in memory after fetching every done medication task.
                        // For example, if three are fetched and one maps to the requested code, a
                        // one-element list is returned.
                        result.filter { taskEntity ->
                            baseTaskMapper.getSnomedCode(taskEntity) == params.snomedCode
                        }
                    } else {
                        val taskBid = params.taskBid
                        if (taskBid.isNullOrEmpty()) throw NullPointerException("bid")
                        taskRepository.getTasksByBidCustomerBidStatus(
                            taskBid,
                            customerBid,
                            TaskStatus.DONE
                        )

                    }
                }
                TaskType.OBSERVATION -> {
                    val templateBid = params.templateBid
                    if (templateBid.isNullOrEmpty()) throw NullPointerException("templateBid")
                    // This query passes no TaskStatus; which records come back is left to the
                    // repository method.
                    taskRepository.getDoneTasksByTemplateBid(
                        customerBid,
                        templateBid
                    )
                }
                // VISIT is never queried and always ends as a Failure, not an empty list.
                TaskType.VISIT ->
                    throw NotImplementedException("taskType: ${params.taskType}")
                TaskType.UNKNOWN -> {
                    // An unknown type falls back to the bid lookup. Without a bid it fails with a
                    // generic exception.
                    if (params.taskBid != null && params.taskBid.isNotEmpty()) {
                        taskRepository.getTasksByBidCustomerBidStatus(
                            params.taskBid,
                            customerBid,
                            TaskStatus.DONE
                        )
                    } else {
                        throw java.lang.Exception("unknown task with missing task bid")
                    }
                }
            }

            Result.Success(result)
        } catch (e: java.lang.Exception) {
            // Logged at debug level, tagged with this class, before being returned as the Failure
            // value.
            logger.d(GetLocalTaskDetailRecordsUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
