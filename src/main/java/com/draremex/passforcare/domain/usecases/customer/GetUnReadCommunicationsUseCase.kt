/*
 * Reads the comms-read age threshold from settings and the user's uuid and name, passes all three
 * to the communications repository, and turns the resulting flow into one that always emits a
 * non-null list.
 */
package com.draremex.passforcare.domain.usecases.customer

import com.draremex.passforcare.domain.entities.EntityUnReadCommunications
import com.draremex.passforcare.domain.repositories.CommunicationsReadRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Observes, per customer, the communications the current careworker has not read yet.
 */
class GetUnReadCommunicationsUseCase(
    private val repositoryCommunicationsRead: CommunicationsReadRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val settingsRepository: SyncItemRepository,
) {

    /**
     * The suppression covers the cast of the repository flow further down.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun get(): Flow<List<EntityUnReadCommunications>> {
        // Read once per call, so a later settings change does not affect a flow that was already
        // returned.
        val ageInHours = settingsRepository.getCommsReadConfig().ageInHoursToConsiderRead
        val unread = repositoryCommunicationsRead.observeCommunications(
            ageInHours,
            localUserRepositoryInterface.getUserUuid(),
            localUserRepositoryInterface.getUserName(),
        ) ?: return flowOf(emptyList())
        // Each null emission from the repository flow becomes an empty list.
        return (unread as Flow<List<EntityUnReadCommunications>?>).map { it.orEmpty() }
    }

    /**
     * Same as get, so the use case can be called like a function.
     */
    suspend operator fun invoke(): Flow<List<EntityUnReadCommunications>> = get()
}
