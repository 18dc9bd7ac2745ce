/*
 * Encrypts and decrypts network cache data with a secret key that callers can test for and
 * generate; byte work answers through a ResultCallback rather than suspending, while text
 * decryption suspends.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.datasources.network.ResultCallback

interface INetworkCacheEncryptionManager {
    suspend fun hasSecretKey(): Boolean
    suspend fun generateSecretKey(): Unit

    fun isEnabled(): Boolean

    fun encryptBytes(bytes: ByteArray, callback: ResultCallback<ByteArray?>)
    suspend fun decryptText(text: String): Any?
    fun decryptBytes(bytes: ByteArray, callback: ResultCallback<ByteArray?>)

    class SecretKeyNullException : Exception("Secret key not found for decryption")
}
