package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCareWorkersUseCase
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkerDataFetchThrottler
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkersDataFetchThrottler

class GetSyncCareWorkersUseCaseThrottled(
	private val syncCareWorkersUseCase: SyncCareWorkersUseCase,
	private val careWorkersThrottler: CareWorkersDataFetchThrottler,
	private val careworkerThrottler: CareWorkerDataFetchThrottler
) : EmptyParamsUseCase<SyncCareWorkersUseCase?>() {
	override suspend fun run(): SyncCareWorkersUseCase? {
		// A non-null result means the list sync may run now.
		val scwuc = careWorkersThrottler.throttleObject(syncCareWorkersUseCase)
		if (scwuc != null) {
			/**
			 * If new careworkers are available, we also need new content of them.
			 * So we force the fetch of their content.
			 */
			careworkerThrottler.forceUpdate()
		}
		// A null result means the caller should skip the sync for this call.
		return scwuc
	}
}
