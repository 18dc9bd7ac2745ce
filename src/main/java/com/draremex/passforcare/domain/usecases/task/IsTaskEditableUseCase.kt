/*
 * Decides how far the current user may edit a task and returns it as an EditableState. A task with
 * no customer bid gives None, and if visits are off for the user's office every task gives All.
 * Otherwise the stored visit task decides. It gives All when it is in progress or ready to finish
 * and the current user is its careworker. It gives VisitNotStarted or VisitNotStartedTagIn only
 * when another visit may start, no supported check exists yet, the stored JSON has a lead and
 * allowTagIn is set. Any other case gives None.
 */
package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.data.utils.ScheduledInfoParser
import com.draremex.passforcare.domain.usecases.visit.VisitTaskChecker
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class IsTaskEditableUseCase(
    val repositoryTask: TaskRepository,
    val userRepositoryInterface: LocalUserRepositoryInterface,
    val settingsRepository: SyncItemRepository,
    val repositoryTagIn: VisitRepository
) {

    /**
     * Gives false when the customer bid or the office bid is null; otherwise the visit repository
     * decides, using the office's maximum multi-visit setting.
     */
    suspend fun canStartAnotherVisit(customerBid: String?): Boolean = customerBid?.let {
        userRepositoryInterface.getOfficeBid()?.let { marketCode ->
            val visitsEnabledTag = settingsRepository.getMaxMultiVisitsAllowed(marketCode)
            repositoryTagIn.canStartAnotherVisit(visitsEnabledTag, customerBid)
        }
    } ?: false

    suspend fun get(task: Task, allowTagIn: Boolean): EditableState {
        task.customerBid?.let {
            //Checks that visits are enabled for this market
            val visitsEnabled =
                settingsRepository.getSettings2(userRepositoryInterface.getOfficeBid()!!).fold(
                    { false },
                    { it.enableVisits == true }
                )
            if (!visitsEnabled) {
                return EditableState.All
            }

            val relatedTag = repositoryTask.getTask(task.visitTaskId!!)
            // If the stored task lookup fails, the result is None.
            return relatedTag.fold({ EditableState.None }) { savedTag ->
                if (savedTag.taskCompletionStatus in listOf(
                        TaskCompletionStatus.READY_TO_FINISH,
                        TaskCompletionStatus.IN_PROGRESS
                    ) && isCareworkerMe(userRepositoryInterface, savedTag)
                ) {
                    EditableState.All
                } else {
                    if (canStartAnotherVisit(task.customerBid)) {
                        val careworkerBid = userRepositoryInterface.getUserBid()!!
                        // A supported check already recorded for this careworker on the visit task
                        // blocks editing.
                        if (VisitTaskChecker(repositoryTask).hasAlreadySupportedCheck(task.visitTaskId!!, careworkerBid)) {
                            EditableState.None
                        } else {
                            // When allowTagIn is false or the stored JSON has no lead, the task
                            // stays read-only.
                            if (ScheduledInfoParser.hasLead(savedTag.json) && allowTagIn) {
                                repositoryTagIn.getByBookingAndCustomer(
                                    customerBid = task.customerBid!!,
                                    bookingSource = savedTag.bookingSource,
                                    bookingSourceId = savedTag.bookingSourceId
                                )?.let {
                                    EditableState.VisitNotStarted
                                } ?: EditableState.VisitNotStartedTagIn
                            } else {
                                EditableState.None
                            }
                        }
                    } else EditableState.None
                }
            }

        } ?: run { return EditableState.None }
    }
}
