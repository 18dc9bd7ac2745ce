/*
 * Works like SupportCallbackDispatcher for success and input events. invoke casts the value and
 * the two stored fields by kind, then either calls a screen handler, updates Compose state, or
 * hands a copied model to a receiver callback. Kinds 0 and 7 through 11 return Unit, and the
 * others return the handler's result. Casts throw on a type that does not match the kind, and
 * kinds above 12 or below 0 fall to the last branch.
 */
package com.draremex.passforcare.data.datasources.network

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.ui.binding.LoginFormBinding
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.ChangeListener
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailEditViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.filter.ActionsTimeFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter.TasksTimeFilterAdapter
import com.draremex.passsystem.shared.login.CleanLoginFragment
import com.draremex.passsystem.ui.screens.booking.BookingSelection
import com.draremex.passsystem.ui.screens.booking.BookingsUiModel
import com.draremex.passsystem.ui.screens.booking.BookingsViewModel
import com.draremex.passsystem.ui.screens.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import completion.form.TaskFormState
import app.information.TaskStateModel
import completion.form.timing.TaskTimes
import dates.dayOfMonth
import editing.EditableField
import kotlinx.coroutines.q_2
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch

/**
 * One callback type shared by several screens; [kind] selects the handler that runs
 * with the two captured values.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelCallbackDispatcher(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // This is the same hand-off as kind 0 in SupportCallbackDispatcher: the result is
            // written first, then the latch is released.
            0 -> {
                (receiver as Ref.ObjectRef<Result<*>>).element = value as Result<*>
                (captured as CountDownLatch).countDown()
                Unit
            }
            1 -> {
                val data = value as SupportingData
                // Here captured supplies the view model and receiver the first handler argument,
                // the reverse of kind 4, where receiver holds the view model.
                BaseFormViewModel.onSupportingDataLoaded(receiver as q_2, captured as BaseFormViewModel, data)
            }
            2 -> {
                val listener = captured as ChangeListener
                val text = value as CharSequence
                // Each text change on the edited field is forwarded together with the captured
                // change listener.
                PersonalDetailEditViewHolder.onFieldTextChanged(receiver as EditableField, listener, text)
            }
            3 -> {
                val viewModel = captured as DocumentV2ViewModel
                val result = value as com.draremex.passsystem.clean.core.Result
                // receiver is a callback function that is passed through to the documents handler
                // along with the view model and the result.
                DocumentV2ViewModel.onDocumentsResult(receiver as (Any?) -> Any?, viewModel, result)
            }
            4 -> {
                val data = value as SupportingData
                TaskDetailViewModel.onSupportingDataLoaded(receiver as TaskDetailViewModel, captured as TaskModel, data)
            }
            5 -> {
                val filters = captured as TaskFilters
                val result = value as com.draremex.passsystem.clean.core.Result
                // Task results are handled with the filters captured when the callback was built.
                TasksViewModel.onTasksResult(receiver as TasksViewModel, filters, result)
            }
            6 -> {
                val text = value as CharSequence
                CleanLoginFragment.onLoginTextChanged(receiver as CleanLoginFragment, captured as LoginFormBinding, text)
            }
            7 -> {
                val focusState = value as FocusState
                val focused = receiver as MutableState<Boolean>
                // Writing only on a change means the other flag is cleared on a transition to
                // focused, not on repeated focused events: false then true clears it, and a second
                // true does nothing.
                if (focused.value != focusState.isFocused) {
                    focused.value = focusState.isFocused
                    // Gaining focus clears the other flag.
                    if (focused.value) {
                        (captured as MutableState<Boolean>).value = false
                    }
                }
                Unit
            }
            8 -> {
                val index = value as Int
                val bookings = (receiver as BookingsUiModel).bookings
                // An index at or past the end of bookings is ignored, and the branch returns Unit.
                if (bookings.size > index) {
                    val bookingUiModel = bookings[index]
                    val viewModel = captured as BookingsViewModel
                    // Select the day that holds the booking's start.
                    val dayIndex = viewModel.uiState.value?.days?.indexOfFirst {
                        it.day == dayOfMonth(bookingUiModel.start)
                    }
                    // dayIndex is null only when the state or its days list is null. When no day
                    // matches, the result is -1, which is stored. For example, days 3, 4, 5 and a
                    // start on the 4th select index 1.
                    if (dayIndex != null) {
                        viewModel.selection.value = BookingSelection(dayIndex, -1)
                    }
                }
                Unit
            }
            9 -> {
                val millis = value as Long
                // This mirrors the end-time case: only startMillis changes in the copied
                // TaskTimes.
                val times = (captured as TaskTimes).copy(startMillis = millis)
                (receiver as (Any?) -> Any?).invoke(times)
                Unit
            }
            10 -> {
                val model = value as TaskStateModel
                val formState = captured as TaskFormState
                // A fresh TaskFormState pairs the incoming model with the current details and
                // leaves the captured state unchanged.
                val updated = TaskFormState(model, formState.details)
                (receiver as (Any?) -> Any?).invoke(updated)
                Unit
            }
            11 -> {
                val submissionState = value as TaskSubmissionState
                // Only submissionState is replaced in the copy sent to the receiver callback.
                val model = (captured as TaskStateModel).copy(submissionState = submissionState)
                (receiver as (Any?) -> Any?).invoke(model)
                Unit
            }
            12 -> {
                val position = value as Int
                ActionsTimeFilterAdapter.onTimeSelected(receiver as ActionsTimeFilterAdapter, captured as TaskFilters.Time, position)
            }
            else -> {
                val position = value as Int
                // This branch is reached by kind 13 and any other value not listed, including
                // negatives.
                TasksTimeFilterAdapter.onTimeSelected(receiver as TasksTimeFilterAdapter, captured as TaskFilters.Time, position)
            }
        }
    }
}
