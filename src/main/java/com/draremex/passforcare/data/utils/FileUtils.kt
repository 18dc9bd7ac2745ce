/*
 * Turns images and files into Base64 strings, and Base64 back into files reachable through a
 * FileProvider uri. Images read from a uri are first downsampled and scaled so neither side
 * exceeds 765 pixels, then recompressed as PNG before encoding. Decoded bytes go to a temp file in
 * the app's external upload_photos directory, which getPath also searches when mapping a content
 * uri back to a path.
 */
package com.draremex.passforcare.data.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.bugfender.sdk.Bugfender
import org.joda.time.DateTime
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.max

class FileUtils(val context: Context, val base64Converter: IBase64Converter) {
    fun encodeUriToBase64(uri: Uri): String {
        // The stream opener is a lambda because compressBitmap opens the image twice; the !!
        // throws if the resolver returns no stream.
        return base64Converter.encodeWithFlag(
            compressBitmap(Bitmap.CompressFormat.PNG, 100, { context.contentResolver.openInputStream(uri)!! }).toByteArray(),
            IBase64Converter.Flag.DEFAULT)
    }

    fun encodeFileToBase64(filePath: String): String? {
        val file = File(filePath)
        // A missing file gives null instead of an exception; an existing file is read fully into
        // memory before encoding.
        if (!file.exists()) {
            return null
        }

        val encoded = base64Converter.encodeWithFlag(
            file.readBytes(),
            IBase64Converter.Flag.DEFAULT
        )

        return encoded
    }

    fun base64ToUri(base64StringData: String): Uri {
        // Keeps only the payload after a data-URI prefix, if any
        val decodedBytes = base64Converter.decodeWithFlag(
            base64StringData.split(",").last(),
            IBase64Converter.Flag.DEFAULT)

        return writeToTempUri(decodedBytes)
    }

    /**
     * The file path behind the uri: the path of a file uri, or for a content uri from
     * writeToTempUri the file in upload_photos; null when no such file exists.
     */
    fun getPath(uri: Uri): String? =
        if (uri.scheme == "file") uri.path
        else uri.lastPathSegment
            ?.let { File(context.getExternalFilesDir("upload_photos"), it) }
            ?.takeIf { it.exists() }?.absolutePath

    fun deleteUri(uri: Uri) {
        try {
            // Any failure in the delete, such as a provider rejecting the uri, is only printed and
            // never rethrown.
            context.contentResolver.delete(uri, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Throws(Exception::class)
    fun writeToTempUri(bytes: ByteArray): Uri {
        // The prefix is the current time in milliseconds and createTempFile adds a unique part, so
        // calls within the same millisecond still get distinct files.
        val file = File.createTempFile(
            DateTime.now().millis.toString(),
            ".jpg",
            context.getExternalFilesDir("upload_photos")
        )
        FileOutputStream(file, false).use { output ->
            output.write(bytes)
            output.flush()
        }

        // The authority is the package name plus .provider; getUriForFile throws unless that
        // provider's configured paths cover upload_photos.
        return FileProvider.getUriForFile(
            context,
            context.getPackageName() + ".provider",
            file
        )
    }

    companion object {
        fun parseUri(uriString: String): Uri {
            return Uri.parse(uriString)
        }

        /**
         * Decodes from two streams given by the provider, one for bounds and one for pixels, and
         * returns the compressed bytes, which stay empty if decoding fails or memory runs out.
         */
        fun compressBitmap(format: Bitmap.CompressFormat, quality: Int, jpegDataProvider: () -> InputStream): ByteArrayOutputStream {

            // First pass only reads the image bounds
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            jpegDataProvider.invoke().use {
                BitmapFactory.decodeStream(it, null, options)
            }

            val decodeOptions = BitmapFactory.Options()
            val maxSize = 765
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            // Example: a 4000 x 3000 image halves to 2000 and 1500; 1500/1 and 2000/1 are both at
            // least 765, so inSampleSize becomes 2, then 1500/2 = 750 ends the loop, giving a
            // decode of about 2000 x 1500.
            if (height > maxSize || width > maxSize) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                while (halfHeight / inSampleSize >= maxSize && halfWidth / inSampleSize >= maxSize) {
                    inSampleSize *= 2
                }
            }
            decodeOptions.inSampleSize = inSampleSize

            val output = ByteArrayOutputStream()

            try {
                jpegDataProvider.invoke().use {
                    BitmapFactory.decodeStream(it, null, decodeOptions)
                }?.let { bitmapWithoutRescale ->
                    val max = max(bitmapWithoutRescale.height, bitmapWithoutRescale.width).toFloat()
                    val bitmap =
                        if (max > maxSize) {
                            Bitmap.createScaledBitmap(
                                bitmapWithoutRescale,
                                (bitmapWithoutRescale.width * (maxSize / max)).toInt(),
                                (bitmapWithoutRescale.height * (maxSize / max)).toInt(),
                                false
                            )
                        } else {
                            bitmapWithoutRescale
                        }
                    bitmap.compress(format, quality, output)
                    bitmap.recycle()
                } ?: Log.w(FileUtils::class.java.name, "Null bitmap created")
            } catch (oom: OutOfMemoryError) {
                Log.w(FileUtils::class.java.name, "Out of memory for bitmap")
                val tag = FileUtils::class.java.name
                val stackTrace = oom.stackTraceToString()
                Bugfender.w(tag, stackTrace)
            }
            return output
        }

    }
}
