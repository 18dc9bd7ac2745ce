/*
 * Looks up a careworker's photo key, reading it from the local user repository when the requested
 * bid matches the local user's bid and otherwise asking the careworker repository.
 */
package com.draremex.passforcare.domain.usecases.careworker

import arrow.core.Either

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetCareworkerPhotoKeyUseCase(
    private val localUserRepository: LocalUserRepositoryInterface, private val repositoryCareworker: CareworkerRepository
) {
    suspend fun get(careworkerBid:String): String? {
        if (localUserRepository.getUserBid() == careworkerBid) {
            return localUserRepository.getUserPhotoKey()
        }
        else {
            when (val result = repositoryCareworker.getCareworkerPhotoKey(careworkerBid)) {
                is Either.Right -> {
                    return result.value
                }
                is Either.Left -> {
                    // Any Left from the repository becomes null, so its error value is dropped
                    // here.
                    return null
                }
            }
        }
    }
}
