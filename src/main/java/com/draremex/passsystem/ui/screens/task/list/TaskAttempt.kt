/*
 * Pairs a task with the care worker's display text and a flow that emits their profile image.
 */
package com.draremex.passsystem.ui.screens.task.list

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.Task
import kotlinx.coroutines.flow.Flow

data class TaskAttempt(
    val task: Task,
    val careworkerDisplay: String,
    val careworkerProfileImage: Flow<EntityProfileImage>
)
