/*
 * Downloads an image from a remote URL on the IO dispatcher, turns its bytes into a Base64 data
 * URI and passes that to the offline document image saver under the given document UUID and image
 * ID. Any Exception thrown along the way, including a null download, is caught and only logged at
 * info level. So the caller gets no result or error either way.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveRemoteDocumentImageUrlLocallyUseCase(
    private val saveDocumentImageOfflineUseCase: SaveDocumentImageOfflineUseCase,
    private val logger: LoggerRepository,
    private val repositoryImage: ImageRepository2
) {
    private fun encodeToBase64(data: ByteArray): String {
        return Base64.getEncoder().encodeToString(data)
    }

    suspend operator fun invoke(documentUuid: String, imageId: String, remoteUrl: String) {
        try {
            val image = withContext(Dispatchers.IO) {
                repositoryImage.downloadImage(remoteUrl)
            }
            // A null download makes `!!` throw NullPointerException. The catch block below turns
            // that into a log line, so nothing is saved.
            val base64 = encodeToBase64(image!!)
            // Detect the MIME type from the Base64 form of the PNG / JPEG file signatures
            val mime = when {
                base64.startsWith("iVBORw0KGgo") -> "image/png"
                base64.startsWith("/9j/") -> "image/jpeg"
                else -> "image/*"
            }
            // For a PNG this gives "data:image/png;base64,iVBORw0KGgo…", which holds the whole
            // image inline.
            val dataUri = "data:$mime;base64,$base64"
            saveDocumentImageOfflineUseCase(documentUuid, imageId, dataUri)
        } catch (e: Exception) {
            logger.logInfo(SaveRemoteDocumentImageUrlLocallyUseCase::class.java.name, "Failed to save remote image locally $e")
        }
    }
}
