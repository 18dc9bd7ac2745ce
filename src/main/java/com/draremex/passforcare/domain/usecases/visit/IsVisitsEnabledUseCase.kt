/*
 * Reports whether visits are enabled for the current user's office by asking the sync item
 * repository.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import javax.inject.Inject

class IsVisitsEnabledUseCase @Inject constructor(
  private val settingsRepository: SyncItemRepository,
  private val userRepositoryInterface: LocalUserRepositoryInterface
) {

  suspend fun get(): Boolean {
    // With no stored office id, an empty id is still passed to the lookup instead of failing.
    val officeId = userRepositoryInterface.getOfficeBid() ?: ""
    return settingsRepository.areVisitsEnabled(officeId)
  }
}
