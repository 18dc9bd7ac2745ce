package com.draremex.passforcare.data.datasources.fileManager

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.Comparator
import kotlin.io.path.copyTo
import kotlin.io.path.deleteExisting
import kotlin.io.path.deleteIfExists
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSourceFileManager {

    suspend fun copy(
        fromPath: String,
        withNameSuffix: String,
        ofStorageType: FileStorageType
    ): Either<SyncResult2.FileFailure, String> {
        return withContext(Dispatchers.IO) {
            val currentPath = Paths.get(fromPath)

            // The copy is named after the source file plus "_" and the suffix, so "/x/report.pdf"
            // with suffix "7" becomes "report.pdf_7". A path with no file name gives "_7".
            val toPath = "${currentPath.fileName?.toString() ?: ""}_$withNameSuffix"
            val path = resolveDirectory(ofStorageType, FileSubDirectory.QUEUE_DOCUMENTS).resolve(toPath)

            if (currentPath.exists()) {
                // Without a replace option, the copy throws if the target name already exists in
                // the queue directory. Copy errors are thrown, not returned as Left.
                // COPY_ATTRIBUTES carries over attributes such as timestamps.
                val copiedPath = currentPath.toAbsolutePath().copyTo(
                    path.toAbsolutePath(),
                    StandardCopyOption.COPY_ATTRIBUTES
                ).toAbsolutePath().toString()

                copiedPath.right()
            } else {
                // A missing source is an expected outcome and is reported as Left rather than
                // thrown.
                SyncResult2.FileFailure(
                    exception = null,
                    fileName = fromPath,
                    errorInfo = "Copy $fromPath file doesn't exist"
                ).left()
            }
        }
    }

    suspend fun deleteBySubdirectory(
        fileStorageType: FileStorageType,
        fileSubDirectory: FileSubDirectory,
        childDirectory: String
    ) {
        withContext(Dispatchers.IO) {
            val path = resolveDirectory(fileStorageType, fileSubDirectory, childDirectory, false)
            if (path.exists()) {
                // deepest entries first so directories are empty when deleted
                Files.walk(path)
                    .sorted(Comparator.reverseOrder())
                    .forEach(Path::deleteExisting)
            }
        }
    }

    suspend fun deleteFile(filePath: String) {
        withContext(Dispatchers.IO) {
            val path = Paths.get(filePath)
            // The existence check makes a missing file a no-op. A non-empty directory still
            // throws.
            if (path.exists()) {
                path.deleteExisting()
            }
        }
    }

    suspend fun deleteFileByName(
        fileStorageType: FileStorageType,
        fileSubDirectory: FileSubDirectory,
        fileName: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val filePath = resolveDirectory(fileStorageType, fileSubDirectory).resolve(fileName)
            // True only when a file was actually removed. An absent file gives false instead of
            // throwing.
            filePath.deleteIfExists()
        }
    }

    suspend fun getAppDiskUsageReport(): DataSourceFileManagerApi.StorageReport? {
        val statReport = deviceStorageStats.statFs(baseDir)
        return if (statReport != null) {
            val dbFiles = mapOf(
                // maps to a /cache folder
                "cache" to listOf(
                    "network_cache",
                    "task_images",
                ),
                // maps to a /databases folder
                "databases" to listOf(
                    "dmd",
                    "PassforcareDatabase",
                ),
                // maps to a /files folder
                "files" to listOf(
                    "careworker_images",
                    "customer_images",
                    "document_templates",
                    "documents",
                ),
            )
            val total = statReport.totalBytes
            val free = statReport.availableBytes
            // Each listed name becomes one labelled entry under baseDir, for example
            // "$baseDir/cache/network_cache", whether or not it exists.
            val dbLabeledBytes = dbFiles.flatMap { (key, files) ->
                val baseFolder = File("$baseDir/$key")
                files.map { file ->
                    val fildeFile = baseFolder.resolve(file)
                    DataSourceFileManagerApi.LabeledBytes(
                        fildeFile.absolutePath,
                        directorySize(fildeFile)
                    )
                }
            }
            DataSourceFileManagerApi.StorageReport(total, free, dbLabeledBytes)
        } else {
            // A failed stat yields null with no partial report.
            logger.i(logTag = "FileManager", "Couldn't get statFs for ${baseDir}")
            null
        }
    }
}
