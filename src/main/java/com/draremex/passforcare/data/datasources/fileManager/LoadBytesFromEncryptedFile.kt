/*
 * Decrypts a file from private storage with AES-CBC, using the key supplied by securedData and an
 * IV read from the file itself. The result is null when no key is available.
 */
package com.draremex.passforcare.data.datasources.fileManager

import com.draremex.passforcare.data.enum_.FileStorageType
import java.nio.file.Files
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

internal suspend fun DataSourceFileManager.loadBytesFromEncryptedFile(filePath: String): ByteArray? {

    val privateStorage = androidPathsProvider.resolveDirectory(FileStorageType.PRIVATE)
    val filePath = privateStorage.resolve(filePath)
    // With no key, the function returns null before the file is ever read.
    val key: SecretKey = securedData.getEncryptedKey() ?: return null
    val encryptedBytes = Files.readAllBytes(filePath)
    // The first 16 bytes hold the IV, the rest is the ciphertext
    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
        init(
            Cipher.DECRYPT_MODE,
            key,
            IvParameterSpec(encryptedBytes.copyOfRange(0, 16))
        )
    }
    // For a 48-byte file, bytes 0–15 are the IV and bytes 16–47 are ciphertext; doFinal also
    // strips the PKCS7 padding.
    return cipher.doFinal(encryptedBytes.copyOfRange(16, encryptedBytes.size))
}
