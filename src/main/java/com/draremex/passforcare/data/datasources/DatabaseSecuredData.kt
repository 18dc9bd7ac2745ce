/*
 * Supplies a passphrase as bytes, keeping it in SecuredData under the key "passphrase".
 */
package com.draremex.passforcare.data.datasources

import java.util.UUID
import kotlinx.coroutines.runBlocking

class DatabaseSecuredData(
    private val dataSourceSecuredData: SecuredData
) {

    // Reads the stored passphrase, creating and storing a random one on first use.
    fun getPassPhrase(): ByteArray {
        // runBlocking blocks the calling thread until the read, and any write, finish.
        return runBlocking {
            val existing: String? = dataSourceSecuredData.readSecret("passphrase")
            if (existing == null) {
                val uuid: String = UUID.randomUUID().toString()
                dataSourceSecuredData.putSecret("passphrase", uuid)
                // The new value is returned directly, so no second read is needed.
                return@runBlocking uuid.toByteArray()
            }
            existing.toByteArray()
        }
    }

    companion object
}
