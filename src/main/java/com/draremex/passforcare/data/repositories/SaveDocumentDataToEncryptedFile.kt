/*
 * Saves an encrypted file under DOCUMENTS with both leading arguments null, returning the Right
 * value, or null on Left.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.enum_.FileSubDirectory
import arrow.core.Either

suspend fun RepositoryDocumentFiles.saveDocumentDataToEncryptedFile(): String? {
    return when (val a = dataSource.saveEncryptedFile(null, null, FileSubDirectory.DOCUMENTS)) {
        is Either.Left -> null
        is Either.Right -> a.value
    }
}
