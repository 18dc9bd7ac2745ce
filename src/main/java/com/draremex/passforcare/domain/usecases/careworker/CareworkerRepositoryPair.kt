/*
 * Groups the local user repository with the care-worker repository, so one object supplies both.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class CareworkerRepositoryPair(
    val localUserRepository: LocalUserRepositoryInterface,
    val repositoryCareworker: CareworkerRepository,
)
