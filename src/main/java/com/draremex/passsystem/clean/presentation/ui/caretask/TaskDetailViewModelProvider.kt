/*
 * Deferred supplier of TaskDetailViewModel resolved through Koin against the given
 * ViewModelStoreOwner, with optional qualifier and parameters.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import androidx.lifecycle.ViewModelStoreOwner
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TaskDetailViewModelProvider(
    private val storeOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TaskDetailViewModel {

    /**
     * Reuses any instance already in the owner's store; parameters matter only on first creation.
     */
    override fun invoke(): TaskDetailViewModel = storeOwner.getViewModel(qualifier, TaskDetailViewModel::class, parameters)
}
