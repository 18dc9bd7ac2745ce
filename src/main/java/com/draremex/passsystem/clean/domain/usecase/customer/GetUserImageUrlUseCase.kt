/*
 * Builds a full image URL for an owner's photo from the stored CDN settings and the current office
 * bid. The path is built from the office bid, the owner type's document segment and the owner bid.
 * The CDN policy, signature, key pair id and photo key are then appended as query parameters. A
 * missing CDN, or any exception from the repositories, is logged and returned as Failure instead
 * of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetUserImageUrlUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger
) : UseCase<String?, GetUserImageUrlUseCase.Params>() {

    data class Params(
        val ownerBid: String,
        val ownerType: OwnerType,
        val photoKey: String?
    )

    override suspend fun run(params: Params): Result<String?, Exception> {
        /**
         * A null photo key returns Success(null) before any repository read, so owners without a
         * photo cause no CDN lookup and no logging.
         */
        val photoKey = params.photoKey ?: return Result.Success(null)
        return try {
            // A null CDN is turned into an exception so that it reaches the catch below and comes
            // back as Failure.
            val cdn: Cdn = localUserRepository.getCdn()
                ?: throw NullPointerException("cdn")
            val officeBid = localOfficeRepository.getOfficeBid()
            val key =
                "offices/$officeBid/${params.ownerType.documentUrl()}/${params.ownerBid}/images/app/photo.jpg"
            // Signed CDN access parameters appended as the query string
            val cookies =
                "Policy=${cdn.policy}&Signature=${cdn.signature}&Key-Pair-Id=${cdn.keyPairId}&photoKey=$photoKey"
            // For example, base URL B, office 7 and owner 42 give
            // B/offices/7/<documentUrl>/42/images/app/photo.jpg?Policy=…&photoKey=K. The file name
            // is fixed, and the photo key appears only as a query value.
            Result.Success("${cdn.baseUrl}/$key?$cookies")
        } catch (e: Exception) {
            logger.d(GetUserImageUrlUseCase::class.java, e)
            Result.Failure(e)
        }
    }

}
