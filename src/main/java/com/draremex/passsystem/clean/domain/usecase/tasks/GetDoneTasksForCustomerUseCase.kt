/*
 * Loads one page of a customer's done tasks from the remote task repository and turns it into task
 * entities plus the latest completion time. The first page is fetched by office and customer; each
 * later page is reached through the url that the previous result returned as next, so callers must
 * pass that back as doneTasksUrl. Any exception, whether from a missing url, a null response or a
 * failed sync result, is returned as a Failure instead of escaping.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passforcare.domain.entities.DoneTaskListRequestFilterType
import com.draremex.passforcare.domain.entities.createDoneTaskListRequest
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class GetDoneTasksForCustomerUseCase(private val remoteTaskRepository: TaskRepository,
                                     private val localOfficeRepository: LocalOfficeRepositoryInterface,
                                     private val tasksAdapterUtil: TasksAdapterUtil,
                                     private val logger: Logger): UseCase<GetDoneTasksForCustomerUseCase.Result,
        GetDoneTasksForCustomerUseCase.Params>() {
    private companion object {
        /**
         * Used only as the limit of the first-bucket request.
         */
        private const val CUSTOMER_DONE_TASKS_AMOUNT = 60
    }

    /**
     * When firstBucket is true, doneTasksUrl is ignored.
     */
    data class Params(val customerBid: String,
                      val firstBucket: Boolean,
                      val doneTasksUrl: String?)

    /**
     * next is the value to pass as doneTasksUrl for the following page; it is null when the page
     * has none.
     */
    data class Result(val tasks: List<TaskEntity>, val lastCompleted: DateTime?, val next: String?)

    override suspend fun run(params: Params): com.draremex.passsystem.clean.core.Result<Result, Exception> {
        try {
            val officeBid = localOfficeRepository.getOfficeBid()
            // The first bucket is requested directly, later ones follow the url of the previous page
            val response = if (params.firstBucket) {
                remoteTaskRepository.fetchDoneTasks(
                    createDoneTaskListRequest(officeBid = officeBid,
                                              customerBid = params.customerBid,
                                              from = null,
                                              limit = CUSTOMER_DONE_TASKS_AMOUNT,
                                              filter = DoneTaskListRequestFilterType.Builder().allNull()))
            } else {
                // A null doneTasksUrl makes this branch null, so the elvis below throws and the
                // call ends as a Failure.
                params.doneTasksUrl?.let { remoteTaskRepository.removeTasksForCustomer(it) }
            } ?: throw Exception("result is null")

            // Throws for any Left except NoChangeFailure; the catch below turns that into a
            // Failure.
            val (tasks, next) = response.doneTasksRepositoryResponseToTaskEntities()
            // Computed from this page's tasks only, not from earlier pages.
            val lastCompleted = tasksAdapterUtil.getLastCompletedTime(tasks)
            return com.draremex.passsystem.clean.core.Result.Success(Result(tasks, lastCompleted, next))
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
            logger.d(GetDoneTasksForCustomerUseCase::class.java, e)
            return com.draremex.passsystem.clean.core.Result.Failure(e)
        }
    }

}
