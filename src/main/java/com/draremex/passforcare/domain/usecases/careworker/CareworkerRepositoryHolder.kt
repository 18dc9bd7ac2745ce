/*
 * Wraps one CareworkerRepository in a plain holder class.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.repositories.CareworkerRepository

class CareworkerRepositoryHolder(
    val repositoryCareworker: CareworkerRepository,
)
