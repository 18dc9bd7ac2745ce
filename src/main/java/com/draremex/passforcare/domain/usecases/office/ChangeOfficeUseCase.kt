/*
 * Switches the active office: a normal change only stores the new default office id, while a
 * forced change clears that office's cache and flags a full task sync. Both paths then record the
 * id as the forced-change office.
 */
package com.draremex.passforcare.domain.usecases.office

import com.draremex.passsystem.clean.domain.usecase.tasks.ClearCacheUseCase
import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface

class ChangeOfficeUseCase(
    private val clearCacheUseCase: ClearCacheUseCase,
    private val localOfficeRepositoryInterface: LocalOfficeRepositoryInterface,
    private val taskRepository: TaskRepository
) {
    suspend fun run(
        officeBId: String,
        officeDBName: String,
        isForceOfficeChange: Boolean
    ) {
        // The forced path never writes the default office id; it relies on the cache clear and
        // full resync instead.
        if (!isForceOfficeChange)
            localOfficeRepositoryInterface.setDefaultOfficeBid(officeBId)
        else {
            clearCacheUseCase.runForOfficeSwitch(officeDBName)
            taskRepository.setForceFullSyncReason(ForceFullTaskSyncReason.OFFICE_CHANGE)
        }

        localOfficeRepositoryInterface.setForceChangeOfficeBid(officeBId)
    }
}
