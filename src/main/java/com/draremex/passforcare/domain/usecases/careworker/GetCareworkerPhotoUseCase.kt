/*
 * Turns a careworker id into a stream of profile image states. It watches the repository value for
 * that careworker and treats each emitted value as a photo id. Each photo id is checked with the
 * image repository: a Right result becomes Loaded, while a Left result or a missing id becomes
 * Failed. getLocalPhoto runs the same path for the logged-in user's id, and the mapping runs on
 * the injected dispatcher, which is IO by default.
 */
package com.draremex.passforcare.domain.usecases.careworker

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

class GetCareworkerPhotoUseCase(
        val repositoryImage: ImageRepository2,
        val repositoryCareworker: CareworkerRepository,
        val localUserRepositoryInterface: LocalUserRepositoryInterface,
        val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * mapLatest cancels an unfinished validateUpload when a newer photo id arrives, so only the
     * result for the latest id is emitted.
     */
    @ExperimentalCoroutinesApi
    fun getProfileImage(careworkerBid: String?): Flow<EntityProfileImage> {
        // A null id cannot be observed, so the flow emits Failed once and then completes.
        return if (careworkerBid == null)
            flowOf(EntityProfileImage.Failed)
        else
            repositoryCareworker
                    .observeCareworkerBid(careworkerBid)
                    .mapLatest { photoBid ->
                        val image = if (photoBid === null) {
                            // No photo id is stored, so the result is Failed and the image
                            // repository is never called.
                            EntityProfileImage.Failed
                        } else {
                            // A Left result does not stop the observation; it is emitted as
                            // Failed, and later photo ids are still validated.
                            when (val result = repositoryImage.validateUpload(careworkerBid, photoBid)) {
                                is Either.Right -> EntityProfileImage.Loaded(result.value)
                                is Either.Left -> EntityProfileImage.Failed
                            }
                        }
                        image
                    }
                    .flowOn(dispatcher)
    }

    @ExperimentalCoroutinesApi
    fun getLocalPhoto(): Flow<EntityProfileImage> {
        return flow {
            try {
                // checkNotNull throws IllegalStateException when no user id is stored; the catch
                // turns that into a single Failed emission.
                emitAll(getProfileImage(checkNotNull(localUserRepositoryInterface.getUserBid())))
            } catch (e: IllegalStateException) {
                emit(EntityProfileImage.Failed)
            }
        }
    }
}
