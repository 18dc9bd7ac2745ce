/*
 * Resolves one document image to either a locally stored base64 string or a remote URL string. run
 * first asks the upload tracker for the image's stored key and reads the base64 string through the
 * token repository. Only when that yields null does it fetch URL parts, build a remote address and
 * save that address locally. Any exception is logged and returned as Failure, while a null from
 * both paths is still Success(null).
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.domain.repositories.TokenRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.GroupType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

class GetDocumentImageUseCase(
    private val getImageUrlsUseCase: GetImageUrlsUseCase,
    private val getDocumentV2ImageUploadTrackerUseCase: GetDocumentV2ImageUploadTrackerUseCase,
    private val logger: Logger,
    private val repositoryDocumentImages: TokenRepository,
    private val saveRemoteDocumentImageUrlLocallyUseCase: SaveRemoteDocumentImageUrlLocallyUseCase
) : UseCase<String?, GetDocumentImageUseCase.Params>() {

    private suspend fun getLocalBase64String(
        documentUUID: String,
        imageId: String,
    ): String? {
        // The tracker result for the document is looked up by imageId, and the value found there,
        // not imageId itself, is the key passed to getBase64Image; a null at either step makes the
        // whole result null.
        return getDocumentV2ImageUploadTrackerUseCase.justValueOrDefault(
            GetDocumentV2ImageUploadTrackerUseCase.Params(
                uuid = documentUUID,
            )
        )?.get(
            imageId
        )?.let {
            repositoryDocumentImages.getBase64Image(
                imageId = it,
            )
        }
    }

    private suspend fun getRemoteImageUrl(
        ownerBid: String,
        ownerType: OwnerType,
        documentUUID: String,
        imageId: String,
        thumbnail: Boolean,
        groupType: GroupType
    ): String? {
        // Returning early on a null result skips both building and saving a URL.
        val remoteUrl = getImageUrlsUseCase.justValueOrDefault(
            GetImageUrlsUseCase.Params(documentUUID, ownerBid, ownerType, groupType)
        ) ?: return null

        // The URL is first + imageId + suffix + second; e.g. first "h/", imageId "7", thumbnail
        // true and second "?t" give "h/7_img_thumb?t". apply returns that same string after the
        // save call, so an exception thrown while saving reaches run and becomes a Failure.
        return "${remoteUrl.first}$imageId${if (thumbnail) "_img_thumb" else "_img"}${remoteUrl.second}".apply {
            saveRemoteDocumentImageUrlLocallyUseCase(
                documentUuid = documentUUID,
                imageId = imageId,
                remoteUrl = this
            )
        }
    }

    override suspend fun run(params: Params): Result<String?, Exception> {
        return try {
            // Prefer the locally stored image; fall back to the remote URL
            val resultFromLocal =
                getLocalBase64String(
                    params.documentUUID,
                    params.imageId
                )
            if (resultFromLocal == null) {
                val remoteImageUrl = getRemoteImageUrl(
                    ownerBid = params.ownerBid,
                    ownerType = params.ownerType,
                    documentUUID = params.documentUUID,
                    imageId = params.imageId,
                    thumbnail = params.thumbnail,
                    groupType = params.groupType
                )
                // A null remote URL is still wrapped as Success, so callers must handle a null
                // value.
                Result.Success(remoteImageUrl)
            } else
                Result.Success(resultFromLocal)
        } catch (e: Exception) {
            logger.d(GetDocumentImageUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * Owner and group fields are used only on the remote path, while documentUUID and imageId are
     * used by both paths.
     */
    data class Params(
        val ownerBid: String,
        val ownerType: OwnerType,
        val documentUUID: String,
        val imageId: String,
        val thumbnail: Boolean,
        val groupType: GroupType
    )
}
