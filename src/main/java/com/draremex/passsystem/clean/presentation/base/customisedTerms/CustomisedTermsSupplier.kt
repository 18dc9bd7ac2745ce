/*
 * Supplies an initial value chosen by caseIndex, created anew on each call. The values range from
 * an empty terms LiveData to false or random-UUID Compose state.
 */
package com.draremex.passsystem.clean.presentation.base.customisedTerms

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import java.util.UUID

class CustomisedTermsSupplier(
   val caseIndex: Int
) : () -> Any? {

    override operator fun invoke(): Any? = when (caseIndex) {
        0 -> CustomizedTermsViewModel.createStateLiveData()
        1 -> TaskDetailViewModel.newMutableTaskLastSyncedState()
        2 -> mutableStateOf(false)
        3 -> mutableStateOf(UUID.randomUUID().toString())
        // Case 4 has no default and throws on every call, so per its message the value must be
        // provided from the root.
        4 -> throw IllegalStateException("LocalMfaJourneyType needs to be set from root")
        5 -> Unit
        else -> Unit
    }
}
