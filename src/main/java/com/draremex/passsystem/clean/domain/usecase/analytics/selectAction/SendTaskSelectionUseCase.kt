/*
 * Records which task a user selected. It looks the task up by id in the local repository, then
 * sends a "user_select_action" event carrying the origin screen, task type, status and due time. A
 * missing task or any failure is logged and returned as Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.selectAction

import android.os.Bundle
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SendTaskSelectionUseCase(
    private val analyticsService: AnalyticsService,
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, SendTaskSelectionUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            // A null task throws here, and the catch below turns that into a Failure, so no event
            // is sent. The message embeds the whole Params through its data-class toString.
            val task = localTaskRepository.getTask(params.taskId)
                ?: throw Exception("Unable to find task with id: $params")

            // true is reported as "action_list"; false is reported as "customer_list".
            val fromScreen = if (params.fromTaskList) "action_list" else "customer_list"
            val taskType = task.type.name
            val status = task.status.name
            val dueTime = task.end.toLocalDateTime().toString()

            val bundle = Bundle()
            bundle.putString("from", fromScreen)
            bundle.putString("type", taskType)
            bundle.putString("status", status)
            bundle.putString("due_time", dueTime)

            // Runs before logEvent, so if this check throws, the catch handles it and the event is
            // not sent.
            analyticsService.checkForParamValueLengthLimit(
                fromScreen, taskType, status, dueTime
            )
            analyticsService.logEvent("user_select_action", bundle)

            Result.Success(Unit)
        } catch (e: Exception) {
            logger.d(SendTaskSelectionUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    data class Params(
        val taskId: String,
        val fromTaskList: Boolean
    )
}
