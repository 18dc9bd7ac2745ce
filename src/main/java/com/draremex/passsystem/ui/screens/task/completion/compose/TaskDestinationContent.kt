/*
 * Wraps one of two task screens in a function object that takes a Composer and a change mask. Each
 * public constructor fixes a kind code and stores its screen-specific argument in the shared entry
 * field. invoke switches on kind and casts model and entry back to the types that constructor
 * stored.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.BaseTaskViewModel
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationRoot
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel

/**
 * With kind 0, entry holds a NavBackStackEntry. With kind 1, it holds a RecordTaskListViewModel
 * and model holds a TaskInformationViewModel.
 */
class TaskDestinationContent private constructor(val kind: Int, val model: BaseTaskViewModel, val entry: Any, val enabled: Boolean, val activity: Activity, val controller: NavHostController) : (Composer, Int) -> Unit {

    constructor(model: BaseTaskCompletionViewModel, entry: NavBackStackEntry, enabled: Boolean, activity: Activity, controller: NavHostController): this(0, model, entry, enabled, activity, controller)

    constructor(enabled: Boolean, controller: NavHostController, model: TaskInformationViewModel, model1: RecordTaskListViewModel, activity: Activity): this(1, model, model1, enabled, activity, controller)

    /**
     * Both branches remember the back action keyed on enabled, activity and controller, so it is
     * rebuilt only when one of them changes. They pass changed = 0 rather than the received mask.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                TaskCompletionRoot(model = model as BaseTaskCompletionViewModel, backStackEntry = entry as NavBackStackEntry, onBackClick = remember(enabled, activity, controller) { BackNavigationAction(enabled, activity, controller) }, composer = composer, changed = 0)
            }
            else -> {
                // Any kind other than 0 lands here. The back action gets the same three values in
                // a different argument order.
                TaskInformationRoot(
                    enabled = enabled,
                    navController = controller,
                    viewModel = (model as TaskInformationViewModel),
                    taskListViewModel = (entry as RecordTaskListViewModel),
                    onBackClick = remember(controller, enabled, activity) { BackNavigationAction(controller, enabled, activity) }, composer = composer, changed = 0,
                )
            }
        }
    }
}
