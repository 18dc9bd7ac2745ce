/*
 * Shares JPEG files kept in the app cache directory. getImageFile builds cacheDir/folder/id.jpg,
 * creating the folder if needed, and getImageUri turns that file into a content URI under the
 * authority packageName + ".fileprovider", which must match the configured provider paths.
 */
package com.draremex.passforcare.data

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class ImageFileProvider : FileProvider(com.draremex.passforcare.R.xml.file_paths) {
    companion object {
        fun getImageUri(context: Context, folder: String, id: String): Uri {
            val file = getImageFile(context, folder, id)

            return getUriForFile(context, context.packageName + ".fileprovider", file)
        }

        fun getImageFile(context: Context, folder: String, id: String): File {
            val path = File(context.cacheDir, "$folder/")

            path.mkdirs()

            return File(path, "$id.jpg")
        }
    }
}
