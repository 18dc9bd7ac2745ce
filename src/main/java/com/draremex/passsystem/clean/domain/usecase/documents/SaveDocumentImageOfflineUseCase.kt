/*
 * Stores an image through the token repository and records the returned value in the document's
 * image tracker map under the image id, so each document keeps an id-to-path map of its saved
 * images.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.domain.repositories.TokenRepository
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface

class SaveDocumentImageOfflineUseCase(
    private val repositoryDocumentImages: TokenRepository,
    private val documentRepository: LocalDocumentRepositoryInterface,
) {
    suspend operator fun invoke(documentUUID: String, imageId: String, data: String) {
        // A null result from saveImage aborts the call before the tracker is touched.
        val base64FilePath = repositoryDocumentImages.saveImage(imageId, data) ?: throw NullPointerException("base64FilePath is empty")
        // With no tracker yet, an empty map is started; an existing entry for the same imageId is
        // overwritten.
        val newMap = documentRepository.getDocumentV2ImgTracker(documentUUID) ?: mutableMapOf()
        newMap[imageId] = base64FilePath
        documentRepository.setDocumentV2ImgTracker(documentUUID, newMap, false)
    }
}
