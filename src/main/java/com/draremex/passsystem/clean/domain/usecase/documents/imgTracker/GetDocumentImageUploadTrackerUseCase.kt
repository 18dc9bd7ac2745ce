/*
 * Reads the image upload tracker stored in app preferences for a document UUID and maps it to
 * presentation image paths, one list per key. A missing tracker and any thrown exception both end
 * as Result.Failure, but only thrown exceptions are logged.
 */
package com.draremex.passsystem.clean.domain.usecase.documents.imgTracker

import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath
import com.draremex.passsystem.clean.presentation.ui.documents.model.toImagePath
import com.draremex.passsystem.shared.application.Logger

class GetDocumentImageUploadTrackerUseCase(
    private val dataSourcePreferences: AppPreferences,
    private val logger: Logger
) : UseCase<Map<String, List<ImagePath>>, GetDocumentImageUploadTrackerUseCase.Params>() {

    /**
     * Loads the image upload tracker of the document and converts its stored image paths
     * to presentation [ImagePath]s, skipping null entries.
     */
    override suspend fun run(params: Params): Result<Map<String, List<ImagePath>>, Exception> {
        return try {
            // If no tracker is stored, this returns a Failure holding
            // NullPointerException("tracker") right away, without logging.
            val map = dataSourcePreferences.getDocumentImgTracker(params.uuid) ?: return Result.Failure(
                NullPointerException("tracker"))

            map.entries.associate {
                // Null entries, and null results of toImagePath, are dropped. For example "k" ->
                // [p1, null] becomes "k" -> [p1.toImagePath()]. A key whose list ends up empty
                // stays in the map with an empty list.
                it.key to it.value.map { it?.toImagePath() }.filterNotNull()
            }.toMutableMap().let { Result.Success(it) }
        } catch (e: Exception) {
            logger.d(GetDocumentImageUploadTrackerUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    data class Params(val uuid: String)
}
