package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.coroutineScope
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Encrypts cache data with AES-CBC. The output is the 16-byte IV followed by the ciphertext, and
 * errors reach the callback as failures instead of being thrown.
 */
class NetworkCacheEncryptionManager(private val logger: LoggerRepository) {
    suspend fun encrypt(
        ivParameterSpec: IvParameterSpec?,
        data: ByteArray,
        result: (Result<ByteArray>) -> Unit,
    ) {
        coroutineScope {
            try {
                // A caller-supplied IV is used as is. Otherwise a fresh random 16-byte IV, one AES
                // block, is drawn.
                val iv = ivParameterSpec ?: IvParameterSpec(ByteArray(16).apply { SecureRandom().nextBytes(this) })
                val key = getOrCreateSecretKey()
                val cipher =
                    Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                        init(Cipher.ENCRYPT_MODE, key, iv)
                    }
                // The IV is prepended to the ciphertext so decrypt can recover it.
                result(Result.success(iv.iv + cipher.doFinal(data)))
            } catch (e: Throwable) {
                logger.logException(("NetworkCacheEncryptionManager"), e)
                // Any failure resets the cache before the failure is reported.
                resetCache()
                result(Result.failure(e))
            }
        }
    }

    suspend fun decrypt(
        data: ByteArray,
        result: (Result<ByteArray>) -> Unit,
    ) {
        coroutineScope {
            try {
                val key = getSecretKey()
                // A missing key fails without resetting the cache, unlike the other errors.
                if (key == null) {
                    result(Result.failure(INetworkCacheEncryptionManager.SecretKeyNullException()))
                    return@coroutineScope
                }
                // The first 16 bytes hold the IV, the rest is the ciphertext.
                val cipher =
                    Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                        // Input shorter than 16 bytes throws here and takes the reset path.
                        init(Cipher.DECRYPT_MODE, key, IvParameterSpec(data.copyOfRange(0, 16)))
                    }
                result(Result.success(cipher.doFinal(data.copyOfRange(16, data.size))))
            } catch (e: Throwable) {
                logger.logException(("NetworkCacheEncryptionManager"), e)
                resetCache()
                result(Result.failure(e))
            }
        }
    }
}
