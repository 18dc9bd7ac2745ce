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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Encrypts and decrypts network cache bytes with one AES key held in networkCacheSecuredData; both
 * run in coroutines and report only through callbacks.
 */
class NetworkCacheEncryptionManager(
    private val networkCacheSecuredData: SecretKeyStorage,
    private val logger: LoggerRepository,
    private val dataSourcePreferences: AppPreferences,
    private val cache: Lazy<okhttp3.c>,
) : INetworkCacheEncryptionManager {
    private val encryptScope: CoroutineScope

    private val decryptScope: CoroutineScope

    /**
     * Callbacks therefore run on a pool thread, not the caller's.
     */
    init {
        // Both scopes share one pool of four threads
        val dispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
        encryptScope = CoroutineScope(dispatcher)
        decryptScope = CoroutineScope(dispatcher)
    }

    private val mutex = Mutex()

    /**
     * Shares the mutex with getOrCreateSecretKey so a load never overlaps key creation.
     */
    private suspend fun getSecretKey(): SecretKey? {
        mutex.withLock { return networkCacheSecuredData.loadKey() }
    }

    override fun isEnabled() = dataSourcePreferences.isEnabled()

    /**
     * A logged-in user skips key creation; a failure to create the key is only logged, then the
     * cache is reset and disabled.
     */
    override suspend fun initialise(installId: String) {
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

    override fun decrypt(
        bytes: ByteArray?,
        callback: DecryptCallback?,
    ) {
        decryptScope.launch {
            try {
                // Null input or a missing key ends the task without calling the callback.
                val encrypted = bytes ?: return@launch
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // The first block of the input holds the IV
                val ivParam = IvParameterSpec(encrypted, 0, cipher.blockSize)
                cipher.init(Cipher.DECRYPT_MODE, getSecretKey() ?: return@launch, ivParam)

                // With a 16-byte block and 80 bytes of input, bytes 0–15 are the IV and the 64
                // bytes from offset 16 are decrypted; input shorter than one block throws and
                // resets the cache.
                val decryptedText =
                    cipher.doFinal(encrypted, cipher.blockSize, encrypted.size - cipher.blockSize)
                callback?.onDecrypted(decryptedText)
            } catch (e: Exception) {
                logger.logError("NetworkCacheEncryptionManager", "Failed to decrypt due to: $e")
                resetCache()
            }
        }
    }

    override fun encrypt(
        data: ByteArray,
        callback: EncryptCallback?,
    ) {
        encryptScope.launch {
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // With no IV given, init picks a random one; it reaches the callback apart from
                // encryptedBytes, so it must be stored ahead of the ciphertext for decrypt to read
                // it. A failure here is only logged.
                cipher.init(Cipher.ENCRYPT_MODE, getSecretKey() ?: return@launch)
                val iv = cipher.iv
                val ivParam = IvParameterSpec(iv)
                val encryptedBytes = cipher.doFinal(data)
                callback?.onEncrypted(encryptedBytes, ivParam)
            } catch (e: Exception) {
                logger.logError("NetworkCacheEncryptionManager", "Failed to encrypt due to: $e")
            }
        }
    }

    override suspend fun hasSecretKey(): Boolean {
        return dataSourcePreferences.getNullableFlag()
    }

    override suspend fun generateSecretKey() {
        dataSourcePreferences.clearCache()
    }

    private suspend fun getOrCreateSecretKey(): SecretKey {
        mutex.withLock {
            val key = networkCacheSecuredData.loadKey()
            if (key != null) {
                return key
            }
            logger.logError(
                "NetworkCacheEncryptionManager",
                "Generating new secret key for network cache encryption",
            )
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
            keyGenerator.init(256)
            // The key is saved before it is returned, so later getSecretKey calls find it.
            return (keyGenerator.generateKey() ?: throw IllegalStateException(
                "Failed to store secret key",
            )).also {
                networkCacheSecuredData.saveKey(it)
            }
        }
    }

    private fun resetCache() {
        dataSourcePreferences.resetPreferences()
        dataSourcePreferences.setEnabled(false)

        // Reading cache.value creates the cache if it has not been used yet.
        cache.value.b()

        // Full reset once the retry count exceeds 2
        if (dataSourcePreferences.getRetryCount() > 2) {
            dataSourcePreferences.clearAll()
        }
    }

    companion object {
        const val INVALID = 0
    }
}
