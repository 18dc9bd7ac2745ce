package com.draremex.passforcare.data.repositories

import android.content.Context
import com.draremex.passforcare.domain.repositories.TokenRepository
import java.io.File

/**
 * Document images kept offline as files in the app's internal storage (a path under /data/user/ on the device): the
 * saved text (a data URI with its Base64 payload) is written as it is, and the file's path stands for it in the
 * document's image tracker. Tokens are kept the same way, one file per token type.
 */
class RepositoryDocumentImages(private val context: Context) : TokenRepository {

    private fun file(folder: String, name: String) = File(File(context.filesDir, folder).apply { mkdirs() }, name)

    override suspend fun getToken(tokenType: String): String? = file(TOKENS, tokenType).takeIf { it.exists() }?.readText()

    override suspend fun saveToken(tokenType: String, tokenValue: String) = file(TOKENS, tokenType).writeText(tokenValue)

    // The tracker hands in the path that saveImage returned
    override suspend fun getBase64Image(imageId: String): String? = File(imageId).takeIf { it.isFile }?.readText()

    override suspend fun saveImage(imageId: String, data: String): String? = saveDocumentImage(imageId, data)

    override suspend fun saveDocumentImage(imageId: String, data: String): String =
        file(IMAGES, imageId).apply { writeText(data) }.absolutePath

    private companion object {
        const val IMAGES = "document_images"
        const val TOKENS = "tokens"
    }
}
