/*
 * Declares the suspending network calls for care workers: the list, one worker with documents, and
 * a full record. Each call takes a params object and returns its own result type.
 * getCareWorkerFull takes the Params type nested in GetCareworkerFullUseCase, so this interface
 * depends on that use case.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerWithDocsParams
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerWithDocsResult
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkersListParams
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkersListResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.full.CareWorkerFullResult
import com.draremex.passsystem.clean.domain.usecase.syncv2.GetCareworkerFullUseCase

interface RemoteCareWorkerRepositoryInterface {
    suspend fun getCareWorkersList(params: CareWorkersListParams): CareWorkersListResult
    suspend fun getCareWorkerWithDocs(params: CareWorkerWithDocsParams): CareWorkerWithDocsResult
    suspend fun getCareWorkerFull(params: GetCareworkerFullUseCase.Params): CareWorkerFullResult
}
