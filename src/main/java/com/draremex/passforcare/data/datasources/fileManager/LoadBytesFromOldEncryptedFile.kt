/*
 * Reads a file written through Jetpack Security's EncryptedFile, using an AES256-GCM master key to
 * decrypt it. Unlike the other loaders, the path is used exactly as given.
 */
package com.draremex.passforcare.data.datasources.fileManager

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import java.io.File

internal suspend fun DataSourceFileManager.loadBytesFromOldEncryptedFile(filePath: String,): ByteArray {
    val file = File(filePath)

    // Initialize the EncryptedFile wrapper
    val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    // The encryption scheme must match the one used when the file was written, or decryption
    // fails.
    val encryptedFile = EncryptedFile.Builder(
        context,
        file,
        masterKey,
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
    ).build()

    // use closes the decrypting stream after every byte has been read.
    return encryptedFile.openFileInput().use { it.readBytes() }
}
