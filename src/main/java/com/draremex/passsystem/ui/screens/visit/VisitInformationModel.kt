/*
 * Carries one visit's display data: its id, type and title, times and duration as ready-made
 * strings, the care worker's name, initials and isCareworkerMe, and a completion status. The
 * profile image arrives as a Flow, so it is collected apart from the other, fixed fields.
 */
package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.Flow

data class VisitInformationModel(
    val id: String,
    val type: TaskType,
    val title: String,
    val scheduledStartTime: String,
    val scheduledEndTime: String,
    val duration: String,
    val isCareworkerMe: Boolean,
    val careworkerName: String,
    val careworkerProfileInitials: String,
    val visitCompletionStatus: VisitCompletionStatus,
    val careworkerProfileImage: Flow<EntityProfileImage>
)
