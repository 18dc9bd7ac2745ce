/*
 * Reports whether the keystore key under the fixed alias biometricsChangedKey has been permanently
 * invalidated, by trying to initialise an encrypting cipher with it. A missing or unreadable key
 * counts as unchanged.
 */
package com.draremex.passforcare.data.repositories

import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Log
import com.draremex.passforcare.domain.repositories.CustomerLookup
import com.draremex.passforcare.domain.repositories.LoggerRepository
import formatting.TaskFormatter
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey

internal class RepositoryCipher(private val logger: LoggerRepository) : CustomerLookup {

    /**
     * ownerBid does not select the key. Every owner checks the same alias, and ownerBid appears
     * only in the log message.
     */
    override suspend fun hasBiometricsChanged(ownerBid: String): Boolean {
        val cipher =
            Cipher.getInstance("AES" + "/" + "CBC" + "/" + "PKCS7Padding")

        getDeviceSecretKey(ownerBid)?.let {
            try {
                // Calling init is enough to detect invalidation, because the key store raises
                // KeyPermanentlyInvalidatedException here. No data is encrypted, and other
                // exceptions from init propagate.
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    it
                )
                return false
            } catch (ex: KeyPermanentlyInvalidatedException) {
                Log.e(TAG, "Biometrics have changed")
                return true
            }
        }

        return false
    }

    private suspend fun getDeviceSecretKey(ownerBid: String): SecretKey? {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val key = keyStore.getKey("biometricsChangedKey", null)
            return key as SecretKey
        } catch (e: Exception) {
            logger.logInfo(
                TAG,
                "Error getting device secret key for: $ownerBid at ${TaskFormatter.timestamp()}"
            )
        }

        return null
    }

    companion object {
        private val TAG = RepositoryCipher::class.java.simpleName
    }
}
