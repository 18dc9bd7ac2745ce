/*
 * Supplies an accessibility description from task counts, so 2 and 5 give "Task, 2 out of 5 tasks
 * completed".
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class TaskProgressSemantics(private val completed: Int, private val total: Int) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.contentDescription = "Task, $completed out of $total tasks completed"
    }
}
