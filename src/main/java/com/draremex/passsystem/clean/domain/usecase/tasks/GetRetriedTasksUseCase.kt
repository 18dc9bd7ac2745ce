/*
 * Fetches a customer's locally stored tasks and keeps only those that
 * BaseRetriableTaskMapper.hasRetries accepts, choosing the repository query by task type. General
 * tasks, and medication tasks without a SNOMED code, are looked up by task bid. Medication tasks
 * with a code are taken from READY medication tasks and matched on that code. Any exception
 * becomes a logged Failure instead of propagating.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetRetriedTasksUseCase(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val baseTaskMapper: BaseRetriableTaskMapper,
    private val logger: Logger
) : UseCase<List<TaskEntity>, GetRetriedTasksUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<TaskEntity>, Exception> {
        return try {
            // Task types other than GENERAL and MEDICATION return an empty Success without
            // querying the repository.
            val tasks = when (params.taskType) {
                TaskType.GENERAL -> {
                    val taskBid = params.taskBid
                    // Null and empty bids are both rejected; the catch below turns this into a
                    // Failure.
                    if (taskBid.isNullOrEmpty()) {
                        throw NullPointerException("bid")
                    }
                    val tasks = taskRepository.getTasksByBidAndCustomerBid(taskBid, params.customerBid)
                    tasks.filter {
                        baseTaskMapper.hasRetries(it.json)
                    }
                }
                TaskType.MEDICATION -> {
                    // A non-null snomedCode takes priority, so taskBid is ignored even when it is
                    // set.
                    if (params.snomedCode != null) {
                        taskRepository.getTasksByCustomerBidTaskStatusAndType(
                            params.customerBid, TaskType.MEDICATION, TaskStatus.READY
                        )
                            .filter {
                                // The code match runs first, so hasRetries only parses tasks with
                                // the requested code.
                                baseTaskMapper.getSnomedCode(it) == params.snomedCode
                            }
                            .filter {
                                baseTaskMapper.hasRetries(it.json)
                            }
                    } else {
                        val taskBid = params.taskBid
                        if (taskBid.isNullOrEmpty()) {
                            throw NullPointerException("bid")
                        }
                        val tasks = taskRepository.getTasksByBidAndCustomerBid(taskBid, params.customerBid)
                        tasks.filter {
                            baseTaskMapper.hasRetries(it.json)
                        }
                    }
                }
                else -> {
                    emptyList<TaskEntity>()
                }
            }
            Result.Success(tasks)
        } catch (e: Exception) {
            // The exception is logged at debug level only, then returned.
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }

    data class Params(
        val customerBid: String,
        val taskBid: String?,
        val snomedCode: String?,
        val taskType: TaskType
    )
}
