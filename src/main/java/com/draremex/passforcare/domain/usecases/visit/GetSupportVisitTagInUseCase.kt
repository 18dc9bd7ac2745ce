package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.VisitRepository

/**
 * Use Case for indicating whether the given task has an active support visit.
 *
 * @property [repositoryTagIn] VisitRepository
 */
class GetSupportVisitTagInUseCase(private val repositoryTagIn: VisitRepository) {

    /**
     * See class description for details.
     *
     * @param [taskId] String
     * @return Boolean
     */
    suspend fun isSupportVisitActive(taskId: String, customerBid: String, taskBid: String, careworkerBid: String): Boolean {
        // With no visit status for this customer, task and careworker, no support visit can be
        // active.
        val visit = repositoryTagIn.getByBookingAndCustomer(customerBid, taskBid, careworkerBid) ?: return false
        // True only when the stored visit belongs to this task and is not the lead visit.
        return taskId == visit.visitTaskId && !visit.isLead // return true if this is NOT a lead visit
    }
}
