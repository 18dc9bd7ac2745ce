/*
 * Gives screens one entry point for sending analytics. Each method hands its arguments to a
 * matching injected use case and runs it in viewModelScope, so the work is tied to the ViewModel's
 * lifetime and cancelled when it is cleared. Most methods pass the scope into the use case's
 * invoke, while documentType launches its own coroutine. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.draremex.passsystem.clean.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.usecase.analytics.SendObservationDisplayNameAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SendFirstAfterLoginAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.logEvent.SendEventAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.screenNav.SendScreenNavigationAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.selectAction.SendTaskSelectionUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.taskCompetion.SendTaskCompletedUseCase

import kotlinx.coroutines.launch

class AnalyticsViewModel(
    private val sendScreenNavigationAnalyticsUseCase: SendScreenNavigationAnalyticsUseCase,
    private val sendFirstAfterLoginAnalyticsUseCase: SendFirstAfterLoginAnalyticsUseCase,
    private val sendTaskSelectionUseCase: SendTaskSelectionUseCase,
    private val sendTaskCompletedUseCase: SendTaskCompletedUseCase,
    private val sendIncidentAnalyticsUseCase: SendIncidentAnalyticsUseCase,
    private val sendObservationDisplayNameAnalyticsUseCase: SendObservationDisplayNameAnalyticsUseCase,
    private val sendEventAnalyticsUseCase: SendEventAnalyticsUseCase
) : ViewModel() {

    fun navigation(tag: String) {
        sendScreenNavigationAnalyticsUseCase.invoke(
            viewModelScope, tag
        )
    }

    fun firstAfterLogin(tag: String) {
        sendFirstAfterLoginAnalyticsUseCase.invoke(
            viewModelScope, tag
        )
    }

    fun taskSelected(taskId: String, fromTaskList: Boolean) {
        // Packs the task id and the fromTaskList flag, in that order, into the use case's Params.
        sendTaskSelectionUseCase.invoke(
            viewModelScope, SendTaskSelectionUseCase.Params(
                taskId,
                fromTaskList
            )
        )
    }

    fun taskCompleted(type: TaskType, adHoc: Boolean, completed: Boolean?, reason: String?, notes: String, imgCount: Int, bodyMapsData: String?, rating: Statement?) {
        // Forwards all eight arguments unchanged and in declaration order into
        // SendTaskCompletedUseCase.Params; completed, reason, bodyMapsData and rating may be null.
        sendTaskCompletedUseCase.invoke(
            viewModelScope, SendTaskCompletedUseCase.Params(
                type,
                adHoc,
                completed,
                reason,
                notes,
                imgCount,
                bodyMapsData,
                rating
            )
        )
    }

    fun documentType(templateUuid: String) {
        // Unlike the other methods, this one launches the coroutine here, since this use case is
        // called with the template uuid alone and is not given a scope.
        viewModelScope.launch {
            sendIncidentAnalyticsUseCase(templateUuid)
        }
    }

    fun observationType(adHocTaskItem: AdHocTaskItem) {
        sendObservationDisplayNameAnalyticsUseCase.invoke(
            viewModelScope, adHocTaskItem
        )
    }

    fun logEvent(tag: String) {
        sendEventAnalyticsUseCase.invoke(viewModelScope, tag)
    }

    fun logEvents(tags: List<String>) {
        // Sends one event per tag, in list order, by delegating to logEvent; an empty list sends
        // nothing.
        tags.forEach { tag -> logEvent(tag) }
    }
}
