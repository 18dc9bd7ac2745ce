/*
 * Builds the CDN location for one item's images as two parts, a base URL and a separate signed
 * query string, which the caller joins around each image name. The office bid and CDN credentials
 * come from local repositories and the rest from Params. Any exception thrown along the way is
 * logged and returned as a Failure instead of propagating.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.GroupType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetImageUrlsUseCase constructor(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger
) : UseCase<Pair<String,String>, GetImageUrlsUseCase.Params>() {

    data class Params(
        val itemUuid: String?,
        val ownerBid : String,
        val ownerType: OwnerType,
        val groupType: GroupType
    )

    /**
     * The office bid and owner-type segment are read before the null checks, so an exception from
     * either lookup still lands in the catch block even when itemUuid is null.
     */
    override suspend fun run(params: Params): Result<Pair<String,String>, Exception> {
        try {
            val cdn: Cdn? = localUserRepository.getCdn()
            val officeBid: String = localOfficeRepository.getOfficeBid()
            val ownerType = params.ownerType.documentUrl()

            // A null itemUuid becomes a Failure holding an NPE labelled "templateUuid"; nothing is
            // actually thrown.
            if (params.itemUuid == null) {
                return Result.Failure(NullPointerException("templateUuid"))
            }
            if (cdn == null) {
                return Result.Failure(NullPointerException("cdn"))
            }

            // Relative path of the item's images on the CDN
            val imagesPath = "offices/$officeBid/$ownerType/${params.ownerBid}/${params.groupType.serializedName}/${params.itemUuid}/images/"

            // First: base URL of the images, second: signed query string for the CDN
            return Result.Success("${cdn?.baseUrl}/$imagesPath" to "?Policy=${cdn?.policy}&Signature=${cdn?.signature}&Key-Pair-Id=${cdn?.keyPairId}")
        } catch (e : Exception) {
            // The exception is logged and then wrapped, never rethrown, so callers only ever see a
            // Failure.
            logger.d(GetImageUrlsUseCase::class.java,e)
            return Result.Failure(e)
        }
    }
}
