/*
 * Persists an AES SecretKey in SecuredData by Base64-encoding its raw bytes under "secret_key",
 * and rebuilds it from those bytes on read. initializeKey must have run before getEncryptedKey can
 * return a key, and both calls must use the same Base64 flags.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.fileManager.EncryptionKeyStore
import com.draremex.passforcare.data.utils.IBase64Converter
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class FileManagerSecuredData(
    private val dataSourceSecuredData: SecuredData,
    private val base64Converter: IBase64Converter,
):EncryptionKeyStore {

    companion object {
        /**
         * The flags are shared by encode and decode so a stored key reads back with the same
         * bytes; changing them would break keys that are already saved.
         */
        private val base64Flags: Set<IBase64Converter.Flag> = setOf(
            IBase64Converter.Flag.NO_PADDING,
            IBase64Converter.Flag.NO_WRAP,
        )
    }

    override suspend fun initializeKey(key: SecretKey) {
        dataSourceSecuredData.putSecret(
            key = "secret_key",
            value =  base64Converter.encode(
                bytes = key.encoded,
                flags = base64Flags,
            ),
        )
    }


    /**
     * Returns null when no key has been stored. Otherwise the decoded bytes are wrapped as AES
     * whatever their length, with no check that they form a valid AES key size.
     */
    override suspend fun getEncryptedKey(): SecretKey? {
       val key = dataSourceSecuredData.readSecret(
           key = "secret_key",
       ) ?: return null

        return SecretKeySpec(
            base64Converter.decode(data = key, flags = base64Flags),
            "AES"
        )
    }

}
