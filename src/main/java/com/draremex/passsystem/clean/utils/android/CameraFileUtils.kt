package com.draremex.passsystem.clean.utils.android

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import org.joda.time.DateTime

private const val DIRECTORY_TEMPORARY_PHOTOS = "tmp_photos"

/**
 * Delete all files in temporary directory for photos.
 */
fun Context.clearTemporaryPhotos() {
    // Bottom-up order deletes files before their folders, so folders are empty when deleted. The
    // tmp_photos folder itself goes too. If storage is unavailable, nothing happens.
    getExternalFilesDir(DIRECTORY_TEMPORARY_PHOTOS)?.walkBottomUp()?.forEach {
        it.delete()
    }
}

/**
 * Provides temporary Uri for photo taken by Camera app
 */
fun Context.provideTemporaryPhotoUri(): Uri {
    // createTempFile adds random characters after the millisecond prefix, so two photos in the
    // same millisecond still get distinct names.
    val photoFile: File = File.createTempFile(
        DateTime.now().millis.toString(),
        ".jpg",
        getExternalFilesDir(DIRECTORY_TEMPORARY_PHOTOS)
    )

    // The authority must match the FileProvider declared for this package.
    return FileProvider.getUriForFile(this, "$packageName.provider", photoFile)
}
