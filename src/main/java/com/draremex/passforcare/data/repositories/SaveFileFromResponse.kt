/*
 * Writes the body of a successful Retrofit response to a given file and reports success as a
 * Boolean; write errors are logged through the injected LoggerRepository and return false instead
 * of being thrown.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.LoggerRepository
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream

/**
 * Helper class to save file from a web request
 */
class SaveFileFromResponse(
    private val logger: LoggerRepository
) {
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun saveFile(response: Response<ResponseBody>, file: File): Boolean {
        // An unsuccessful status or a null body returns false before the file is opened, so an
        // existing file stays untouched.
        if (!response.isSuccessful) return false
        val body = response.body() ?: return false

        try {
            // Opening the stream truncates the file, and use closes it even if copying throws.
            FileOutputStream(file).use { output ->
                body.byteStream().copyTo(output)
            }
            return true
        } catch (e: Exception) {
            logger.logInfo(
                this::class.java.name,
                "Unable to save photo from stream: $e"
            )
            logger.logException(this::class.java.name, e)
        }

        return false
    }
}
