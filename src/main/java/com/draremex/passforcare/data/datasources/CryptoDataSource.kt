/*
 * Loads keys and encrypts or decrypts fields, optionally under an owner's key id. Encryption
 * reports failure as a SyncResult2 in the Either.
 */
package com.draremex.passforcare.data.datasources

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.SyncResult2

interface CryptoDataSource {
    suspend fun loadKey(keyId: String): ByteArray?
    suspend fun decryptBytes(data: ByteArray, ownerKeyId: String?): String?
    suspend fun encryptField(data: String, ownerKeyId: String?): Either<SyncResult2, String>
    /**
     * Returns nothing, so any key it fetches for the token is not handed back to the caller.
     */
    suspend fun getKeyFor(token: String)
}
