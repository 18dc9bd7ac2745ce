package com.draremex.passsystem.clean.domain.usecase.careWorker

import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkerUseCase
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkerDataFetchThrottler

/***
 * Hands out the sync use case through the care worker data fetch throttler.
 */
class GetSyncCareWorkerUseCaseThrottled(
    private val syncCareWorkerUseCase: SyncCareWorkerUseCase,
    private val throttler: CareWorkerDataFetchThrottler,
) : EmptyParamsUseCase<SyncCareWorkerUseCase?>() {
    /**
     * The result is what the throttler gives back for this use case, so callers get a use case to
     * invoke, not sync data.
     */
    override suspend fun run(): SyncCareWorkerUseCase? = throttler.throttleObject(syncCareWorkerUseCase)
}
