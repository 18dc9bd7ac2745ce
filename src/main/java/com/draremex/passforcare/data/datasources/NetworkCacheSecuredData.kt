/*
 * Stores an AES secret key as a string in SecuredData under one fixed alias. saveKey
 * Base64-encodes the key's encoded bytes and passes them to putSecret. loadKey reads the string
 * back, decodes it with the same flags and wraps the bytes in a SecretKeySpec for "AES". loadKey
 * returns null when nothing is stored.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.network.SecretKeyStorage
import com.draremex.passforcare.data.utils.IBase64Converter
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class NetworkCacheSecuredData constructor(
    private val dataSourceSecuredData: SecuredData,
    private val base64Converter: IBase64Converter,
) : SecretKeyStorage {

   override suspend fun saveKey(key: SecretKey) {
        val keyBytes= key.encoded
        val encrypted = base64Converter.encode(
            keyBytes,
            KeyStoreDefaults.flags
        )
        dataSourceSecuredData.putSecret(
            SECRET_KEY_ALIAS,
            encrypted
        )
    }

    override suspend fun loadKey(): SecretKey? {
        // With no secret under the alias, the method returns null before decoding.
        val profileJson = dataSourceSecuredData.readSecret(SECRET_KEY_ALIAS)?: return null
        val keyBytes = base64Converter.decode(
            profileJson,
            KeyStoreDefaults.flags
        )
        return SecretKeySpec(
            keyBytes,
            "AES"
        )
    }



    companion object KeyStoreDefaults {

        private const val SECRET_KEY_ALIAS = "network_cache_secret_key"

        /**
         * Both encode and decode use these flags, so strings saved earlier only decode correctly
         * while the flags stay the same.
         */
        private val flags = setOf(
            IBase64Converter.Flag.NO_PADDING,
            IBase64Converter.Flag.NO_WRAP
        )
    }
}
