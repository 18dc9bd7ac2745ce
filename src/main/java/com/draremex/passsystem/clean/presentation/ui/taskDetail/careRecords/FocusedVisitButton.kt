/*
 * What a focused visit button shows and does: its label, image, VisitViewHolder button state,
 * tasks and click action.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.graphics.drawable.Drawable
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity

data class FocusedVisitButton(
    val text: String,
    val image: Drawable,
    val state: VisitViewHolder.VisitButtonStates,
    val tasks: List<TaskEntity>,
    val onClick: () -> Unit
)
