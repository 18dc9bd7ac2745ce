/*
 * Turns one visit task into a VisitInformationModel by combining the task's planned times and
 * status with its visit result and the current user's bid. The suspending map call fetches the
 * visit result first. It then derives a duration label, careworker name, initials and a completion
 * status, and finally resolves the profile image from whichever bid it settled on.
 */
package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.task.isCareworkerMe
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.utils.DateFormatter
import com.draremex.passsystem.ui.utils.toInitials
import org.joda.time.Duration
import kotlin.math.floor

class VisitInformationMapper(
    private val friendlyDateTime: DateFormatter,
    private val userRepository: LocalUserRepositoryInterface,
    private val getVisitResultUseCase: GetVisitResultUseCase,
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface
) {
    suspend fun map(task: Task): VisitInformationModel {
        // The result is looked up by task id, and a null id is sent as an empty string. With no
        // result, the careworker name and initials come out empty, and the bid falls back as
        // described below.
        val visitResult = getVisitResultUseCase.get(task.id.orEmpty())
        val userBid = userRepository.getUserBid()

        var careworkerBid = visitResult?.careworkerBid.orEmpty()
        val scheduledStartTime = task.plannedStartTime
        val scheduledEndTime = task.plannedEndTime

        // This gives whole hours plus leftover minutes, or empty when either planned time is null:
        // 09:00 to 10:30 is 90 minutes, floor(90 / 60f) = 1 and 90 % 60 = 30, giving "1h 30m".
        val duration = scheduledStartTime?.let { startTime ->
            scheduledEndTime?.let { endTime ->
                val duration = Duration(startTime, endTime)

                val minutes = duration.standardMinutes
                "${floor(minutes / 60f).toInt()}h ${minutes % 60}m"
            }
        }.orEmpty()

        val isCareworkerMe = isCareworkerMe(localUserRepositoryInterface, task)

        // This is "me" when the task belongs to the signed-in careworker, but the initials are
        // still taken from the visit result's display name.
        val careworkerName = if (isCareworkerMe) {
            "me"
        } else {
            visitResult?.careworkerDisplay.orEmpty()
        }

        // Without a careworker on the visit result, use the current user's bid unless the task is READY
        if (careworkerBid.isEmpty()) {
            careworkerBid = if (TaskStatus.READY == task.status) "" else userBid.orEmpty()
        }

        return VisitInformationModel(
            id = task.id.orEmpty(),
            type = TaskType.VISIT,
            title = task.taskDisplay.orEmpty(),
            scheduledStartTime = friendlyDateTime.formatShortTime(scheduledStartTime),
            scheduledEndTime = friendlyDateTime.formatShortTime(scheduledEndTime),
            duration = duration,
            isCareworkerMe = isCareworkerMe,
            careworkerName = careworkerName,
            careworkerProfileInitials = visitResult?.careworkerDisplay?.let(
                String::toInitials
            ).orEmpty(),
            visitCompletionStatus = when {
                // Branch order matters here, and status must be non-null or this line throws. A
                // DONE task maps only by its completion status: PARTIAL and INCOMPLETE both become
                // incomplete, and NONLEAD counts as complete.
                task.status!! == TaskStatus.DONE -> when (task.taskCompletionStatus) {
                    TaskCompletionStatus.COMPLETE -> VisitCompletionStatus.CompleteSubmitted
                    TaskCompletionStatus.PARTIAL -> VisitCompletionStatus.IncompleteSubmitted
                    TaskCompletionStatus.INCOMPLETE -> VisitCompletionStatus.IncompleteSubmitted
                    TaskCompletionStatus.NONLEAD -> VisitCompletionStatus.CompleteSubmitted
                    else -> VisitCompletionStatus.None
                }

                task.status == TaskStatus.STARTED -> VisitCompletionStatus.InProgress
                // This is reached only for tasks that are neither DONE nor STARTED. A READY task
                // whose planned end has passed is Overdue, while one past its start but before its
                // end falls through to None.
                scheduledEndTime != null && scheduledEndTime.isBeforeNow -> VisitCompletionStatus.Overdue

                scheduledStartTime != null && scheduledStartTime.isAfterNow ->
                    VisitCompletionStatus.Upcoming

                else -> VisitCompletionStatus.None
            },
            careworkerProfileImage = getCareworkerPhotoUseCase.getProfileImage(careworkerBid)
        )
    }
}
