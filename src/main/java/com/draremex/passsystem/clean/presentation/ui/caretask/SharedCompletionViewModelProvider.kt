/*
 * Deferred supplier of SharedCompletionViewModel that, on each call, asks Koin for the view model
 * scoped to the given ViewModelStoreOwner.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import androidx.lifecycle.ViewModelStoreOwner
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedCompletionViewModelProvider(private val storeOwner: ViewModelStoreOwner,
                                             private val qualifier: Qualifier?,
                                             private val parameters: ParametersDefinition?) : () -> SharedCompletionViewModel {

    override fun invoke(): SharedCompletionViewModel {
        // Because the instance lives in the owner's ViewModelStore, callers using the same owner
        // receive the same view model.
        return storeOwner.getViewModel<SharedCompletionViewModel>(qualifier, SharedCompletionViewModel::class, parameters)
    }
}
