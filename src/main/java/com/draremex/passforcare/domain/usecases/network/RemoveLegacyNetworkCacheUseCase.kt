/*
 * Deletes network cache entries whose names are lowercase hex followed by ".0" or ".1", plus any
 * "journal" file, but only while the encryption manager has no secret key. Generating the key at
 * the end makes every later call return early, so the clean-up runs once. The number of deleted
 * files is logged.
 */
package com.draremex.passforcare.domain.usecases.network

import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.io.File
import kotlin.text.Regex

class RemoveLegacyNetworkCacheUseCase(
    private val encryptionManager: INetworkCacheEncryptionManager,
    private val logger: LoggerRepository
) {
    suspend operator fun invoke(cacheDir: File) {
        logger.logWarning("RemoveLegacyNetworkCacheUseCase", "Checking for legacy network cache files")

        if (encryptionManager.hasSecretKey()) return

        // listFiles gives null when the path is not a readable directory; returning here also
        // skips key generation, so the clean-up is tried again on the next call.
        val files = cacheDir.listFiles() ?: return

        // Legacy cache entries are named "<hex key>.<0|1>"
        val removed = files
            .filter { it.name.matches(Regex("[0-9a-f]+\\.[01]$")) }
            .groupBy { it.nameWithoutExtension }
            .also {
                logger.logWarning("RemoveLegacyNetworkCacheUseCase", "Removing legacy files")
            }
            .map { (_, cacheFiles) ->
                cacheFiles
                    .asSequence()
                    .filter { it.exists() }
                    .onEach(File::delete)
                    .count()
            }
            .plus(File(cacheDir, "journal").takeIf(File::exists)?.let {
                it.delete()
                1
            } ?: 0)
            .sum()

        encryptionManager.generateSecretKey()
        logger.logWarning("RemoveLegacyNetworkCacheUseCase", "$removed Legacy network cache files removed")
    }
}
