package com.draremex.passsystem.clean.domain.usecase.documents.imgTracker

import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TokenRepository
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DocumentMetaDataPreferences
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface

class MigrateDocumentV2ImageTrackerImagesUseCase(
    private val preferences: DocumentMetaDataPreferences,
    private val repositoryDocumentImages: TokenRepository,
    private val localDocumentsRepository: LocalDocumentRepositoryInterface,
    private val dataSourceRuntimeSettings: SyncStateDao,
    private val logger: LoggerRepository
) {

    /**
     * Very naive MIME type detection based on the Base64 prefix.
     */
    private fun detectMimeType(base64String: String): String {
        // PNG files in Base64 start with "iVBORw0KGgo"
        if (base64String.startsWith("iVBORw0KGgo")) return "image/png"
        // JPEG files in Base64 start with "/9j/"
        if (base64String.startsWith("/9j/")) return "image/jpeg"

        return "image/*"
    }

    suspend operator fun invoke() {
        try {
            // Skip the migration when the runtime setting says it is already done.
            val isAutoConfig = dataSourceRuntimeSettings.isConnected()
            if (isAutoConfig) return

            // Iterate over all preference keys starting with the document image tracker prefix.
            val keys = preferences
                .getAll()
                .keys
                .filter { it.startsWith("DOC_IMG_TRACKER_V2_") }

            for (key in keys) {
                val storedValue = preferences.getString(key, null) ?: continue

                // Only the prefix is stripped, so "DOC_IMG_TRACKER_V2_abc" gives the document bid
                // "abc".
                val documentBid = key.removePrefix("DOC_IMG_TRACKER_V2_")
                val imageMap =
                    localDocumentsRepository.getDocumentV2ImgTracker(documentBid) ?: mutableMapOf()

                for ((imageKey, base64Value) in imageMap) {
                    // Skip already migrated entries that start with the internal path prefix.
                    if (base64Value?.startsWith("/data/user/") == true) continue

                    // Strip the data URI header and keep the Base64 payload.
                    val extractedBase64 = if (base64Value?.startsWith("data:image") == true) {
                        // Keeps the text after the last comma, so "data:image/png;base64,AAAA"
                        // becomes "AAAA". A value without a comma is kept whole.
                        base64Value.split(",").last()
                    } else {
                        base64Value
                    }

                    // Null values are not saved and keep their null entry.
                    if (extractedBase64 != null) {
                        val mimeType = detectMimeType(extractedBase64)
                        val data = "data:$mimeType;base64,$extractedBase64"

                        // The entry now holds whatever saveDocumentImage returns instead of the
                        // Base64 data.
                        imageMap[imageKey] =
                            repositoryDocumentImages.saveDocumentImage(imageKey, data)
                    }

                    localDocumentsRepository.setDocumentV2ImgTracker(documentBid, imageMap, false)
                }
            }

            // Reached only if every document was processed without throwing.
            dataSourceRuntimeSettings.resetSync()
        } catch (e: Exception) {
            // The exception is only logged and not rethrown, so the caller sees normal completion.
            // Documents written before the failure stay written, and later ones are not processed.
            logger.logInfo(
                MigrateDocumentV2ImageTrackerImagesUseCase::class.java.name,
                "Failed to migrate document images $e"
            )
        }
    }
}
