package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.repositories.CareworkerRepository

/**
 * Only exposes the CareworkerRepository whose stored list the care worker screen filters.
 */
class GetAndFilterCareworkersUseCase(
    val careworkerRepository: CareworkerRepository
)
