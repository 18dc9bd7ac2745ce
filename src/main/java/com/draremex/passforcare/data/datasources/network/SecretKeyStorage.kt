/*
 * Saves a SecretKey and loads a stored key back, which may be null.
 */
package com.draremex.passforcare.data.datasources.network

import java.security.Key
import javax.crypto.SecretKey

interface SecretKeyStorage {
    suspend fun saveKey(key: SecretKey)
    suspend fun loadKey(): Key?
}
