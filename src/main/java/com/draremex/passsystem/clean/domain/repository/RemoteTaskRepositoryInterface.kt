/*
 * Declares the remote visit lifecycle calls: starting, finishing and cancelling visits, with
 * separate start and finish requests for non-lead visits, plus submitting a residential task.
 * Every method is a suspend function returning Unit, so no outcome comes back through a return
 * value.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.request.CancelVisitRequest
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.request.FinishNonLeadVisitRequest
import com.draremex.passsystem.clean.data.entity.request.FinishVisitRequest
import com.draremex.passsystem.clean.data.entity.request.StartNonLeadVisitRequest
import com.draremex.passsystem.clean.data.entity.request.StartVisitRequest

interface RemoteTaskRepositoryInterface {
    suspend fun postStartVisit(params: StartVisitRequest)

    suspend fun postFinishVisit(params: FinishVisitRequest)

    suspend fun postFinishNonLeadVisit(params: FinishNonLeadVisitRequest)

    suspend fun postCancelVisit(params: CancelVisitRequest)

    suspend fun postStartNonLeadVisit(params: StartNonLeadVisitRequest)

    suspend fun submitResidentialTaskToWorkManager(task: CompleteResidentialTaskRequest)
}
