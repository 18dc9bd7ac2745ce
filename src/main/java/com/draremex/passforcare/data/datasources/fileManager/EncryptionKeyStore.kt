/*
 * Suspending contract to store a SecretKey and read it back.
 */
package com.draremex.passforcare.data.datasources.fileManager

import javax.crypto.SecretKey

interface EncryptionKeyStore {
    suspend fun initializeKey(key: SecretKey)

    suspend fun getEncryptedKey(): SecretKey?

}
