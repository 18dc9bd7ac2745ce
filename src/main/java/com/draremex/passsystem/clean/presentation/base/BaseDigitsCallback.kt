/*
 * Routes a one-argument callback by caseIndex. Two cases forward to BaseFragment and the
 * care-records view model, and every other index hands receiver a digits-only form of a string.
 */
package com.draremex.passsystem.clean.presentation.base

import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialogViewModel

class BaseDigitsCallback(
    val receiver: (Any?) -> Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    override operator fun invoke(it: Any?): Any? {
        return when (caseIndex) {
            0 -> BaseFragment.forwardTaggedOutMode(receiver, it as VisitCheckMode)
            1 -> TaskDetailCareRecordsBottomDialogViewModel.onImageUrlReceived(receiver, it as String)
            else -> {
                // keep at most six characters and only their digits
                val digits = Regex("[^0-9]").replace((it as String).take(6), "")
                // Example: "12a456789" is cut to "12a456" and becomes "12456", so fewer than six
                // digits can result.
                receiver.invoke(digits)
                Unit
            }
        }
    }
}
