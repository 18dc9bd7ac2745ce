/*
 * Fills an Intent with customerBid and the customer display name from a successful TaskState.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.content.Intent
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskState

internal class TaskStateIntentInitializer(private val customerBid: String, private val state: TaskState) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("customerBid", customerBid)
        // State must be TaskState.Success or the cast throws.
        intent.putExtra("customerDisplayName", (state as TaskState.Success).data.task.customerDisplay)
    }
}
