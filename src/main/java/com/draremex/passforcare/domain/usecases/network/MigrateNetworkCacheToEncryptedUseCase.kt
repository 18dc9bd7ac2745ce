package com.draremex.passforcare.domain.usecases.network

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.NetworkCacheRepository
import java.io.File

class MigrateNetworkCacheToEncryptedUseCase(
    private val repository: NetworkCacheRepository,
    private val logger: LoggerRepository
) {
    suspend operator fun invoke() {
        // Marking happens only at the end of the run, so a run that returns early or throws is
        // repeated on the next call.
        if (repository.isMigrated()) return

        // Group the cache entry files (hex key + '.' + (0 or 1)) by their key, so each key maps to its metadata (.0) and body (.1) files
        val cacheDir = repository.cacheDir
        // listFiles gives null when the path is not a readable directory, and migration then stays
        // unmarked.
        val files = cacheDir.listFiles() ?: return
        // Only lowercase hex names ending in .0 or .1 match, so the journal and the network_cache
        // directory are not grouped.
        val cacheFiles = files.filter { it.name.matches(Regex("[0-9a-f]+\\.[01]$")) }
        val fileGroups = cacheFiles.groupBy { it.name.substringBeforeLast('.') }

        val networkCache = cacheDir.resolve("network_cache")
        if (!networkCache.exists()) networkCache.mkdirs()
        repository.prepare()

        fileGroups.forEach { (name, files) ->
            val file1 = files.find { it.name.endsWith(".1") }
            val file0 = files.find { it.name.endsWith(".0") }

            val targetFile1 = networkCache.resolve("$name.1")
            val targetFile0 = networkCache.resolve("$name.0")

            val encryptedData1 = file1?.let {
                try {
                    val data = it.readBytes()
                    val iv = repository.newIv()
                    repository.encrypt(data, iv)
                } catch (e: Exception) {
                    logger.error(TAG, "Error processing body for $name: ${e.message}")
                    null
                }
            }

            // The body is written only when encryption produced bytes, and their size is what the
            // metadata step receives.
            if (encryptedData1 != null) {
                try {
                    targetFile1.outputStream().use {
                        it.write(encryptedData1)
                    }

                    logger.info(TAG, "Successfully migrated body file for $name")

                } catch (e: Exception) {
                    logger.error(TAG, "Error processing body for $name: ${e.message}")
                }
            }

            if (file0 != null && encryptedData1 != null) {
                try {
                    migrateMetadata(file0, targetFile0, encryptedData1.size)
                    logger.info(TAG, "Successfully migrated metadata file for $name")
                } catch (e: Exception) {
                    logger.error(TAG, "Error processing metadata for $name: ${e.message}")
                }
            }

            // This runs for every key whatever happened above, so originals are not kept for a
            // later run.
            logger.info(TAG, "Deleting old files for $name")
            file1?.delete()
            file0?.delete()
        }

        cacheDir.resolve("journal").let {
            // Move the journal into the new cache directory
            val journalFile = it
            val newJournalFile = networkCache.resolve("journal")
            if (journalFile.exists()) {
                // Read the journal and copy it line by line; for each CLEAN entry with a migrated body file, replace the last number with the size of the body (.1) file on disk

                if (!journalFile.exists()) return@let

                // Lines of the new journal
                val journalContent = mutableListOf<String>()

                // Process the journal line by line
                val lines = journalFile.readLines()
                // A DiskLruCache journal starts with five header lines: magic, version, app
                // version, value count and a blank line. Throwing here leaves migration unmarked.
                if (lines.size < 5 || lines[0] != "libcore.io.DiskLruCache") {
                    // Invalid DiskLruCache format
                    throw IllegalStateException("Invalid DiskLruCache journal format")
                }

                // Add the first 5 header lines unchanged
                journalContent.addAll(lines.subList(0, 5))

                // Process entry lines (lines 6 onwards)
                for (i in 5 until lines.size) {
                    val line = lines[i]

                    // Check if this is a CLEAN entry
                    if (line.startsWith("CLEAN")) {
                        val parts = line.split(' ')
                        // A CLEAN line has the key and one length per value, so two values give at
                        // least four parts.
                        if (parts.size >= 4) {
                            val key = parts[1]
                            // Entries whose first length is not a number are left out
                            val metadataSize = parts[2].toLongOrNull()
                            if (metadataSize != null) {
                                // Get the body file (.1) size
                                val bodyFile = networkCache.resolve("$key.1")
                                if (bodyFile.exists()) {
                                    // For example, "CLEAN ab12 512 1000" with an encrypted body of
                                    // 1032 bytes on disk becomes "CLEAN ab12 512 1032".
                                    val updatedEntry = "CLEAN $key $metadataSize ${bodyFile.length()}"
                                    journalContent.add(updatedEntry)
                                } else {
                                    // If the body file doesn't exist, keep the entry as is
                                    journalContent.add(line)
                                }
                            }
                        } else {
                            // If the line is malformed, keep it as is
                            journalContent.add(line)
                        }
                    } else {
                        // For non-CLEAN entries (DIRTY, REMOVE), keep them as is
                        journalContent.add(line)
                    }
                }

                // The lines are joined without a trailing newline.
                newJournalFile.writeText(journalContent.joinToString("\n"))

                // Delete the original file
                journalFile.delete()

            }
        }

        repository.markMigrated()
    }

    fun migrateMetadata(meta: File, meta2: File, max: Int) {

    }

}

const val TAG = "MigrateNetworkCacheToEncryptedUseCase"
