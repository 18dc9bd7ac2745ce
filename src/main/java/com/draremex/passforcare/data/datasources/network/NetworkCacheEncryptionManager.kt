/*
 * Encrypts and decrypts network-cache bytes with a 256-bit AES key kept in SecretKeyStorage, using
 * CBC with PKCS7 padding and a random 16-byte IV stored in front of the ciphertext. encryptBytes
 * and decryptBytes launch the work on a four-thread pool and hand the outcome to a callback. A
 * mutex serialises key loading and creation so concurrent callers cannot generate two keys. A
 * failure inside encrypt or decrypt is logged and triggers resetCache, which disables encryption
 * in the preferences and evicts every OkHttp cache entry.
 */
package com.draremex.passforcare.data.datasources.network

import android.security.keystore.KeyProperties
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.LoggerRepository

import java.util.concurrent.Executors

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.security.SecureRandom
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NetworkCacheEncryptionManager(
    private val networkCacheSecuredData: SecretKeyStorage,
    private val logger: LoggerRepository,
    private val dataSourcePreferences: AppPreferences,
    private val cache: Lazy<okhttp3.Cache>,
) : INetworkCacheEncryptionManager {
    private val encryptScope: CoroutineScope

    private val decryptScope: CoroutineScope

    init {
        // Both scopes share one pool of four threads
        val dispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
        encryptScope = CoroutineScope(dispatcher)
        decryptScope = CoroutineScope(dispatcher)
    }

    private val mutex = Mutex()

    /**
     * Returns null instead of creating a key when storage holds nothing or holds an object that is
     * not a SecretKey. This lets decrypt report a missing key rather than create a new key that
     * could not read earlier entries.
     */
    private suspend fun getSecretKey(): SecretKey? {
        mutex.withLock { return networkCacheSecuredData.loadKey() as? SecretKey }
    }

    override fun isEnabled() = dataSourcePreferences.isEnabled()

    override suspend fun decryptText(text: String): Any? = initialise(text)

    /**
     * Returns without touching the key when isLoggedIn is true. Otherwise it loads or creates the
     * key and marks encryption enabled. Both success paths return early, so resetCache is reached
     * only when one of those steps throws.
     */
    suspend fun initialise(installId: String) {
        try {
            if (dataSourcePreferences.isLoggedIn()) {
                return
            }
            getOrCreateSecretKey()
            dataSourcePreferences.setEnabled(true)
            return
        } catch (e: Exception) {
            logger.logInfo(
                installId,
                "Unable to initialise network encryption key due to: $e",
            )
        }

        resetCache()
    }

    override fun decryptBytes(
        bytes: ByteArray,
        callback: ResultCallback<ByteArray?>,
    ) {
        // Returns at once; the callback runs later on a pool thread, not on the caller's thread.
        decryptScope.launch {
            decrypt(bytes) { callback.onResult(it) }
        }
    }

    override fun encryptBytes(
        bytes: ByteArray,
        callback: ResultCallback<ByteArray?>,
    ) {
        encryptScope.launch {
            // Passing a null IV makes encrypt draw a fresh random IV for each call.
            encrypt(null, bytes) { callback.onResult(it) }
        }
    }

    override suspend fun hasSecretKey(): Boolean {
        return getSecretKey() != null
    }

    override suspend fun generateSecretKey() {
        getOrCreateSecretKey()
    }

    /**
     * The check and the creation run under one lock. Without it, two callers that both find no key
     * could each generate and save a different one. Data encrypted under whichever key was
     * overwritten would then be unreadable.
     */
    private suspend fun getOrCreateSecretKey(): SecretKey {
        mutex.withLock {
            val key = networkCacheSecuredData.loadKey()
            if (key is SecretKey) {
                return key
            }
            logger.logError(
                "NetworkCacheEncryptionManager",
                "Generating new secret key for network cache encryption",
            )
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
            keyGenerator.init(256)
            return (keyGenerator.generateKey() ?: throw IllegalStateException(
                "Failed to store secret key",
            )).also {
                networkCacheSecuredData.saveKey(it)
            }
        }
    }

    private suspend fun resetCache() {
        dataSourcePreferences.resetPreferences()
        dataSourcePreferences.setEnabled(false)

        // Reading cache.value builds the lazily created cache if it does not exist yet.
        cache.value.evictAll()

        // Full reset once the retry count exceeds 2
        if (dataSourcePreferences.getRetryCount() > 2) {
            dataSourcePreferences.clearAll()
        }
    }

    suspend fun encrypt(
        ivParameterSpec: IvParameterSpec?,
        data: ByteArray,
        result: (Result<ByteArray>) -> Unit,
    ) {
        coroutineScope {
            try {
                // An IV supplied by the caller is used as given. Otherwise 16 random bytes, one
                // AES block, are generated.
                val iv = ivParameterSpec ?: IvParameterSpec(ByteArray(16).apply { SecureRandom().nextBytes(this) })
                val key = getOrCreateSecretKey()
                // Example: a 100-byte payload pads to 112 bytes, so the stored result is 16 + 112
                // = 128 bytes.
                val cipher =
                    Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                        init(Cipher.ENCRYPT_MODE, key, iv)
                    }
                // The IV is prepended to the ciphertext so decrypt can recover it.
                result(Result.success(iv.iv + cipher.doFinal(data)))
            } catch (e: Throwable) {
                logger.logException(("NetworkCacheEncryptionManager"), e)
                // resetCache runs before the callback, so by the time the caller sees the failure,
                // encryption is already disabled and the cache evicted.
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
                // A missing key reports failure without calling resetCache, unlike errors raised
                // by the cipher below.
                if (key == null) {
                    result(Result.failure(INetworkCacheEncryptionManager.SecretKeyNullException()))
                    return@coroutineScope
                }
                // The first 16 bytes hold the IV, the rest is the ciphertext.
                val cipher =
                    Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                        // Example: a 128-byte entry yields IV bytes 0 to 15 and 112 ciphertext
                        // bytes. Input shorter than 16 bytes makes copyOfRange throw, which lands
                        // in the catch and resets the cache.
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

    companion object {
        const val INVALID = 0
    }
}
