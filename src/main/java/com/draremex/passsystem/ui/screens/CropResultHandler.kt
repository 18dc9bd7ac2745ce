/*
 * Handles the result of the image-cropping activity. The class is itself a function of
 * ActivityResult, so it can be passed directly as a result callback. A failed crop is reported
 * through onMessage and logged on the given scope. A successful crop's Uri is turned into a name
 * and handed, with the Uri, to onImagePicked.
 */
package com.draremex.passsystem.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.R
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

class CropResultHandler(
    private val onMessage: (SaveImageError) -> Unit,
    private val scope: CoroutineScope,
    private val repository: LoggerRepository,
    private val onImagePicked: (String, Uri)-> Unit,
    private val context: Context
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // If the result holds no crop data, the handler returns without reporting anything.
        val cropResult = CropImage.getActivityResult(result.data) ?: return
        val error = cropResult.error
        if (error != null) {
            // An out-of-memory cause is reported as not retryable; every other failure is reported
            // as retryable.
            if(error.cause is OutOfMemoryError) {
                onMessage(SaveImageError(messageResId = R.string.out_of_memory, canRetry = false))
            } else {
                onMessage(SaveImageError(messageResId = R.string.cropping_failed, canRetry = true))
            }

            // Logging runs in a coroutine, so invoke returns without waiting for it.
            scope.launch {
                logCropError(repository, cropResult)
            }

        } else {
            cropResult.uri?.let {
                // File name from the provider's display name, or the last path segment otherwise
                var filename: String? = null
                if (it.scheme == "content") {
                    if (it.scheme == "content") {
                        // For content Uris the name comes from the display-name column. It stays
                        // null if the cursor is null or empty, or if the column is missing.
                        context.contentResolver.query(it, null, null, null, null).use { cursor ->
                            val columnIndex = cursor?.getColumnIndex("_display_name")
                            filename = if (cursor != null && cursor.moveToFirst() && columnIndex != null && columnIndex >= 0) cursor.getString(columnIndex) else null
                        }
                    }
                } else {
                    val path = it.path
                    if (path != null) {
                        val separator = path.lastIndexOf('/')
                        // For example, the path /a/b/photo.jpg gives photo.jpg, and a path with no
                        // slash is used whole.
                        filename = if (separator != -1) path.substring(separator + 1) else path
                    }
                }
                // Every ".jpg" occurrence is removed, so photo.jpg becomes photo. A random UUID is
                // used when no name was found. A null Uri skips this call entirely.
                onImagePicked(filename?.replace(".jpg", "") ?: UUID.randomUUID().toString(), it)

            }
        }
    }
}
