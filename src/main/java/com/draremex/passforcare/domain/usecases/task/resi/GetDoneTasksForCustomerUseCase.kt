/*
 * Loads one page of completed tasks for a customer and returns them with the newest task start
 * time and the next page URL. The first page is fetched by a built request after the shared temp
 * task store is cleared. Later pages are fetched from the URL the caller passes back. Each page
 * that loads is appended to that store, so callers should start with firstBucket true.
 */
package com.draremex.passforcare.domain.usecases.task.resi

import arrow.core.Either
import com.draremex.passforcare.domain.entities.DoneTaskListRequestFilterType
import com.draremex.passforcare.domain.entities.createDoneTaskListRequest
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import kotlin.coroutines.cancellation.CancellationException
import org.joda.time.DateTime

class GetDoneTasksForCustomerUseCase(
    private val taskRepository: TaskRepository,
    private val tempTasksRepositoryInterface: TempTasksRepositoryInterface,
    private val userRepository: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
) {
    /**
     * Failure carries the repository's SyncResult2, or GenericFailure wrapping any exception
     * thrown.
     */
    sealed interface Result {
        data class Success(
            val tasks: List<ExtractedTask>,
            val lastCompleted: DateTime?,
            val next: String? = null
        ) : Result

        data class Failure(val reason: SyncResult2) : Result
    }

    /**
     * When firstBucket is false, doneTasksUrl should be the next value from the previous Success,
     * and a null URL gives a Failure.
     */
    data class Params(val customerBid: String, val firstBucket: Boolean, val doneTasksUrl: String?)

    /**
     * Every failure, including a missing office bid, a null result or a thrown repository error,
     * is returned as Result.Failure, so callers see no exception other than cancellation.
     */
    suspend operator fun invoke(params: Params): Result = try {
        val officeBid = userRepository.getOfficeBid() ?: throw IllegalStateException("Office bid is null")
        val result = if (params.firstBucket) {
            // Emptying the store before the first page stops tasks from an earlier listing from
            // mixing with the new one.
            tempTasksRepositoryInterface.clear("DefaultTempTaskRepositoryKey")
            // The first request has no start point, a limit of 60 and every filter field null.
            taskRepository.fetchDoneTasks(
                createDoneTaskListRequest(
                    officeBid = officeBid,
                    customerBid = params.customerBid,
                    from = null,
                    limit = 60,
                    filter = DoneTaskListRequestFilterType.Builder().allNull()
                )
            )
        } else {
            params.doneTasksUrl?.let {
                taskRepository.getDoneTasksByUrl(it)
            }
        }
        when (result) {
            // The null case here falls through to the catch block below and becomes a
            // GenericFailure.
            null -> throw Exception("result is null")
            is Either.Left -> {
                val reason = result.value
                logger.logInfo(TAG, "Failed to retrieve done tasks. (${reason.message})")
                Result.Failure(reason)
            }
            is Either.Right -> {
                val page = result.value
                val tasks = page.tasks.tasks
                val next = page.nextPageUrl
                // The store key must match the one cleared above, so pages build up under a single
                // key.
                tempTasksRepositoryInterface.addTasks(tasks, "DefaultTempTaskRepositoryKey")
                Result.Success(tasks = tasks, lastCompleted = latestStart(tasks), next = next)
            }
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        logger.logException(TAG, exception)
        Result.Failure(SyncResult2.GenericFailure(exception))
    }

    companion object {
        private const val TAG = "GetDoneTasksForCustomerUseCase"

        /**
         * Picks the largest task.start on the page, and returns null for an empty page.
         */
        private fun latestStart(list: List<ExtractedTask>) = list.maxWithOrNull(compareBy { it.task.start })?.task?.start
    }
}
