/*
 * Fits careworker syncing into RepeatingSync. The base class takes the clock store and the session
 * manager, and this subclass supplies the sync step and the value used for polling.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.usecases.sync.RepeatingSync

class RepeatingCareworkersSync(val syncCareWorkersUseCase: SyncCareWorkersUseCase,
                               val repositoryCareworker: CareworkerRepository,
                               systemClock: SyncStatusStore,
                               repositorySessionTimedOut: SessionStateManager)
    : RepeatingSync(systemClock, repositorySessionTimedOut) {

    /**
     * run is called with null. Success depends only on errorResponse being null; the rest of the
     * result is ignored.
     */
    override suspend fun performSync(): Boolean =
            // true when the sync finished without an error
            syncCareWorkersUseCase.run(null).errorResponse == null

    override suspend fun getPollIntervalMs(): Long =
            // time of the last careworker sync, or -1 when there is none
            repositoryCareworker.getCareworkersLastSync()?.millis
                    ?: -1L

}
