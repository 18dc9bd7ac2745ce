package com.draremex.passforcare.domain.repositories

import java.io.File
import javax.crypto.spec.IvParameterSpec

/**
 * The HTTP response cache on disk, for moving its plain entries into the encrypted network_cache
 * directory (MigrateNetworkCacheToEncryptedUseCase).
 */
interface NetworkCacheRepository {
    /** The app's cache directory that holds the old, plain cache files. */
    val cacheDir: File

    suspend fun isMigrated(): Boolean

    /** Makes sure the encryption key exists before the first entry is encrypted. */
    suspend fun prepare()

    /** A fresh random IV for one entry. */
    fun newIv(): IvParameterSpec

    /** The entry's bytes encrypted with the network cache key (the IV is stored in front). */
    suspend fun encrypt(data: ByteArray, iv: IvParameterSpec): ByteArray

    suspend fun markMigrated()
}
