/*
 * Chooses one of several one-argument result callbacks by branch number, as the callback
 * dispatcher does. Branches 0–2 cast their captured values and forward them, with p1, to a view
 * model or activity handler. Branch 0 passes p1 first. The remaining branches copy a task-state
 * object with one field replaced by p1 and pass the copy to the function stored in self.
 */
package com.draremex.passsystem.clean.presentation.base.forms

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.NavigationType
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import app.information.TaskStateModel
import kotlinx.coroutines.r_2

/**
 * One-argument callback that runs the lambda body selected by [branch],
 * using [self] and [capture1] as its captured values.
 */
class FormResultDispatcher(
    val branch: Int,
    val self: Any?,
    val capture1: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                BaseFormViewModel.onCustomerSupportingDataResult(
                    p1 as Result<*>?,
                    self as BaseFormViewModel,
                    capture1 as r_2,
                )
            }
            1 -> {
                CustomerCardActivity.onMenuItemNavigationChecked(
                    self as CustomerCardActivity,
                    capture1 as CustomerDetailsMenuItem,
                    p1 as NavigationType,
                )
            }
            2 -> {
                TaskDetailViewModel.onLogCompletionScreenResult(
                    self as TaskDetailViewModel,
                    capture1 as TaskModel,
                    p1 as Result<*>,
                )
            }
            3 -> {
                // For example, p1 = true with a hydration state produces a copy whose
                // fluidConsumedSinceLastVisit is true and whose other fields are unchanged. The
                // captured state itself stays as it was.
                val value = p1 as Boolean
                (self as (Any?) -> Any?).invoke(
                    (capture1 as TaskStateModel.HydrationTaskState)
                        .copy(fluidConsumedSinceLastVisit = value),
                )
                Unit
            }
            else -> {
                // Every branch number other than 0–3 ends up here, so capture1 must be a
                // GeneralTaskState and p1 a String.
                val value = p1 as String
                (self as (Any?) -> Any?).invoke(
                    (capture1 as TaskStateModel.GeneralTaskState)
                        .copy(bodyMapResult = value),
                )
                Unit
            }
        }
    }
}
