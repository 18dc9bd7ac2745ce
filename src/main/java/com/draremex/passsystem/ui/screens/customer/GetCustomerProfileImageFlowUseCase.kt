/*
 * Fetches a customer's profile image bytes from the image repository, running the call on the
 * given dispatcher, which is IO unless one is supplied.
 */
package com.draremex.passsystem.ui.screens.customer

import com.draremex.passforcare.domain.repositories.ImageRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCustomerProfileImageFlowUseCase(
    private val repositoryImage: ImageRepository2,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The repository's result, null included, is returned unchanged.
     */
    suspend fun get(customerId: String, imageId: String): ByteArray? {
        return withContext(dispatcher) {
            repositoryImage.fetchProfileImage(customerId, imageId)
        }
    }

}
