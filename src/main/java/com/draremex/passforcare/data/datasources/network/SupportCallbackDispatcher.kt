/*
 * Acts as a single function object. Its invoke casts the incoming value and the two stored fields
 * to the types its kind expects, then forwards them to a screen handler or to a receiver callback.
 * Kinds 0, 4 and 5 return Unit, and the rest return whatever the forwarded handler returns. A
 * mismatched type at any cast throws, so each constructor call must pair its kind with matching
 * receiver and captured objects.
 */
package com.draremex.passforcare.data.datasources.network

import androidx.fragment.app.FragmentActivity
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.filter.ActionsTypeFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter.TasksTypeFilterAdapter
import com.draremex.passsystem.shared.permissionService.PermissionService
import com.draremex.passsystem.ui.screens.task.TaskFilters
import app.information.TaskStateModel
import completion.form.timing.TaskTimes
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.intercom.android.sdk.store.Store
import kotlinx.coroutines.q_2
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch

/**
 * One callback type shared by several screens; [kind] selects the handler that runs
 * with the two captured values.
 */
@Suppress("UNCHECKED_CAST")
class SupportCallbackDispatcher(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The result is stored before countDown, so a thread blocked on the latch can read it
            // once it is released.
            0 -> {
                (receiver as Ref.ObjectRef<Result<*>>).element = value as Result<*>
                (captured as CountDownLatch).countDown()
                Unit
            }
            1 -> {
                // A failure while loading supporting data goes to the base form view model's
                // handler together with the exception.
                val exception = value as Exception
                BaseFormViewModel.onSupportingDataFailed(receiver as BaseFormViewModel, captured as q_2, exception)
            }
            2 -> {
                val exception = value as Exception
                TaskDetailViewModel.onSupportingDataFailed(receiver as TaskDetailViewModel, captured as TaskModel, exception)
            }
            3 -> {
                val activity = captured as FragmentActivity
                val permission = value as String
                PermissionService.onPermissionChecked(receiver as PermissionService, activity, permission)
            }
            4 -> {
                val millis = value as Long
                // TaskTimes is copied with only endMillis replaced, so a picked value of 1,700,000
                // becomes the new end while the start stays.
                val times = (captured as TaskTimes).copy(endMillis = millis)
                (receiver as (Any?) -> Any?).invoke(times)
                Unit
            }
            5 -> {
                val text = value as String
                // The new comment text replaces the old one in a copy, and the receiver callback
                // gets that copy.
                val model = (captured as TaskStateModel).copy(comment = text)
                (receiver as (Any?) -> Any?).invoke(model)
                Unit
            }
            6 -> {
                val store = captured as Store
                val state = value as OverlayState
                OverlayPresenter.c(receiver as OverlayPresenter, store, state)
            }
            7 -> {
                val position = value as Int
                ActionsTypeFilterAdapter.onTypeSelected(receiver as ActionsTypeFilterAdapter, captured as TaskFilters.Type, position)
            }
            else -> {
                val position = value as Int
                // Any kind outside 0 to 7, including negatives, lands here.
                TasksTypeFilterAdapter.onTypeSelected(receiver as TasksTypeFilterAdapter, captured as TaskFilters.Type, position)
            }
        }
    }
}
