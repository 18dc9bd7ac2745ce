/*
 * Reads the logged-in user's id and display name on the dispatcher and packs them into
 * UserPhotoData, with the photo left null.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * returns details on the user currently logged into the system
 *
 */
class GetUserInfoUseCase(
        val localUserRepository: LocalUserRepositoryInterface,
        val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun get(): UserPhotoData? = withContext(dispatcher) {
        var data: UserPhotoData? = null
        val userBid = localUserRepository.getUserBid()
        // Null and whitespace-only ids both fail this test, so get returns null and the display
        // name is never read.
        if (userBid?.isNotBlank() == true) {
            data = UserPhotoData(userBid, localUserRepository.getUserDisplayName(), null)
        }
        data
    }

}
