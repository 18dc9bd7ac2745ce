/*
 * Stores, reads, encrypts and deletes app files under storage roots supplied by PathResolver, with
 * each file placed in a lowercase folder named after a FileSubDirectory value and an optional
 * extra folder below it. Many public methods move to the IO dispatcher and turn exceptions into a
 * log entry plus null, an empty list or a Left result, so callers get failures as values.
 * Encrypted files use AES/CBC with a 16-byte IV prefix. One AES key is read from
 * EncryptionKeyStore, or generated and stored on first use, so decryption depends on that store
 * keeping the same key. A disk usage report combines StatFs totals with recursive sizes of fixed
 * folders under the app data directory.
 */
package com.draremex.passforcare.data.datasources.fileManager

import arrow.core.Either

import android.content.Context
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSourceFileManager(
    private val context: Context,
    private val logger: LoggerRepository,
    private val securedData: EncryptionKeyStore,
    private val androidPathsProvider: PathResolver,
    private val deviceStorageStats: StatFsProvider
) : DataSourceFileManagerApi {

    /**
     * Blocking file and cipher work inside withContext blocks runs on this IO dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object

    /**
     * Read once at construction; the disk usage report uses it both for StatFs and as the base of
     * every measured folder.
     */
    private val dataDir: String = context.dataDir.path

    /**
     * Each deletion catches and logs its own failure, so a failing folder does not stop the later
     * ones; deleteBySubdirectory passes create=false, so missing folders are not created.
     */
    override suspend fun clearData() {
        deleteBySubdirectory(FileStorageType.PRIVATE, FileSubDirectory.CUSTOMER_IMAGES, null)
        deleteBySubdirectory(FileStorageType.PRIVATE, FileSubDirectory.CAREWORKER_IMAGES, null)
        deleteBySubdirectory(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENTS, null)
        deleteBySubdirectory(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENT_TEMPLATES, null)
    }

    override suspend fun getFilesBySubDirectory(type: FileStorageType, directory: FileSubDirectory): List<File> {
        return try {
            withContext(dispatcher) {
                // resolveDirectory uses its defaults here, so a missing subdirectory is created
                // first; listFiles gives null when the path is not a readable directory, which
                // becomes an empty list; only direct children are returned.
                resolveDirectory(type, directory).toFile().listFiles()?.toList() ?: emptyList()
            }
        } catch (e: Exception) {
            logger.logInfo("FileManager", "getFilesBySubDirectory ${e.message}")
            listOf()
        }
    }

    override suspend fun deleteFile(directory: String?) {
        // A null or empty path returns at once without touching the disk.
        if (directory.isNullOrEmpty())
            return
        try {
            withContext(dispatcher) {
                deleteFileAt(directory)
            }
        } catch (e: Exception) {
             logger.logInfo("FileManager", "deleteFile ${e.message}")
        }
    }

    /**
     * The source is read fully into memory. The destination sits directly under the storage root,
     * not in a subdirectory, and existing content is overwritten. A null outPath throws inside the
     * try and so becomes a Left FileFailure. On success the Right holds the destination path.
     */
    override suspend fun copy(path: String, outPath: String?, type: FileStorageType): Either<SyncResult2, String> {
        return if (path.isEmpty())
            SyncResult2.FileFailure(null, path, "File copy from path is empty").left()
        else {
            try {
                withContext(dispatcher) {
                    val sourceFile = File(path)
                    val destFile = androidPathsProvider.resolveDirectory(type).resolve(outPath!!).toFile()
                    destFile.createNewFile()
                    destFile.writeBytes(sourceFile.readBytes())
                    destFile.path.right()
                }
            } catch (e: Exception) {
                SyncResult2.FileFailure(e, path, "Copy $path didn't work. Error: ${e.message}").left()
            }
        }
    }

    override suspend fun saveToEncryptedFile(
        name: String?, data: ByteArray, type: FileStorageType,
        subDirectory: FileSubDirectory, folder: String?
    ): Any? {
        return withContext(dispatcher) {
            // Creates the subdirectory and folder when missing; there is no try here, so a null
            // name or an IO error reaches the caller.
            val dirPath = resolveDirectory(type, subDirectory, folder, true)
            val fullFilePath = dirPath.resolve(name!!)
            saveToEncryptedFile(fullFilePath, data)
            fullFilePath.toString()
        }
    }

    override suspend fun loadBytesFromEncryptedFile(imagePath: String?): ByteArray? {
        return try {
            withContext(dispatcher) {
                // A null path throws inside the try and yields null like any other failure.
                val bytesIv = Files.readAllBytes(Paths.get(imagePath!!))

                // The first 16 bytes of the file hold the IV
                val spec = IvParameterSpec(bytesIv.copyOfRange(0, 16))
                // Example: a 48-byte file splits into a 16-byte IV and 32 bytes of ciphertext. A
                // file shorter than 16 bytes makes copyOfRange throw, and a wrong key or bad
                // padding makes doFinal throw; both are logged and return null.
                val encryptedBytes = bytesIv.copyOfRange(16, bytesIv.size)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val key = getOrCreateSecretKey()

                cipher.init(Cipher.DECRYPT_MODE, key, spec)

                cipher.doFinal(encryptedBytes)
            }
        } catch (e: Exception) {
            logger.logException("FileManager", e)
            null
        }
    }

    /**
     * Writes the bytes unencrypted into the subdirectory, creating it if needed, and overwrites
     * any file with that name; a null filename or an IO error gives null.
     */
    override suspend fun saveToFile(
        filename: String?, data: ByteArray,
        fileStorageType: FileStorageType, type: FileSubDirectory
    ): String? {
        return try {
            withContext(dispatcher) {
                val dirPath = resolveDirectory(fileStorageType, type, null, true)
                val fullFilePath = File(dirPath.resolve(filename!!).toString())
                fullFilePath.createNewFile()
                fullFilePath.writeBytes(data)
                fullFilePath.path
            }
        } catch (e: Exception) {
            logger.logInfo("FileManager", "saveToFile ${e.message}")
            null
        }
    }

    /**
     * Only the two image subdirectories of cache storage are removed.
     */
    override suspend fun clearCacheDir() {
        deleteBySubdirectory(FileStorageType.CACHE, FileSubDirectory.CUSTOMER_IMAGES, null)
        deleteBySubdirectory(FileStorageType.CACHE, FileSubDirectory.CAREWORKER_IMAGES, null)
    }

    override suspend fun loadBytesFromFile(imagePath: String?): ByteArray? {
        return try {
            withContext(dispatcher) {
                File(imagePath!!).readBytes()
            }
        } catch (e: Exception) {
            logger.logInfo("FileManager", "loadBytesFromFile ${e.message}")
            null
        }
    }

    /**
     * imagePath names a folder inside the subdirectory; when it is null the whole subdirectory is
     * deleted. The Boolean from deleteRecursively, false on partial failure, is ignored.
     */
    override suspend fun deleteBySubdirectory(fileStorageType: FileStorageType, subDirectory: FileSubDirectory, imagePath: String?) {
        try {
            withContext(dispatcher) {
                resolveDirectory(fileStorageType, subDirectory, imagePath, false).toFile().deleteRecursively()
            }
        } catch (e: Exception) {
            logger.logInfo("FileManager", "deleteBySubdirectory ${e.message}")
        }
    }

    /**
     * Reads files that have no IV prefix and decrypts the whole content with a 16-byte IV of zeros
     * and the shared key; failures return null without a log entry.
     */
    override suspend fun loadBytesFromOldEncryptedFile(subDirectory: String): ByteArray? {
        return try {
            withContext(dispatcher) {
                val bytes = File(subDirectory).readBytes()
                val spec = IvParameterSpec(ByteArray(16))
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val key = getOrCreateSecretKey()
                cipher.init(Cipher.DECRYPT_MODE, key, spec)
                cipher.doFinal(bytes)
            }
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun deleteFileByName(storageType: FileStorageType, type: FileSubDirectory, imagePath: String?) {
        try {
            withContext(dispatcher) {
                // Resolves without creating folders; a null imagePath throws and is logged.
                val file = resolveDirectory(storageType, type, null, false).resolve(imagePath!!).toFile()
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            logger.logInfo("FileManager", "deleteFileByName ${e.message}")
        }
    }

    /**
     * Builds the same path shape as resolveDirectory but always under PRIVATE storage and without
     * creating anything. It returns null when the file is absent and does not catch exceptions.
     */
    override suspend fun getImageFile(
        fileSubDirectory: FileSubDirectory,
        directory: String,
        fileName: String
    ): File? {
        return withContext(dispatcher) {
            val rootPath = androidPathsProvider.resolveDirectory(FileStorageType.PRIVATE)

            val fullPathDir = rootPath
                .resolve(fileSubDirectory.name.lowercase())
                .resolve(directory)
            val fullPath = fullPathDir.resolve(fileName)
            if (Files.exists(fullPath)) {
                fullPath.toFile()
            } else
                null
        }
    }

    private fun deleteFileAt(file: String) {
        val target = File(file)
        if (target.exists()) {
            // The Boolean result of delete is ignored, so a failed deletion goes unreported.
            target.delete()
        }
    }

    // Writes a fresh random IV followed by the encrypted data
    suspend fun saveToEncryptedFile(path: Path, data: ByteArray) {
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)
        val spec = IvParameterSpec(iv)
        // Example: 20 bytes of data pad to 32 under PKCS7, so the file ends up 48 bytes long.
        val encryptedData = encryptData(data, spec)
        encryptedData?.let {
            // Files.write with no options creates or truncates, so the IV replaces any old content
            // before the ciphertext is appended. When encryptData returns null, nothing is
            // written.
            Files.write(path, spec.iv)
            Files.write(path, it, StandardOpenOption.APPEND)
        }
    }

    suspend fun encryptData(data: ByteArray, spec: IvParameterSpec): ByteArray? {
        // A new Cipher is created on each call, and the key is looked up each time through
        // getOrCreateSecretKey.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val key = getOrCreateSecretKey()
        cipher.init(Cipher.ENCRYPT_MODE, key, spec)
        return cipher.doFinal(data)
    }

    override suspend fun getDirectory(type: FileStorageType, subDirectory: FileSubDirectory): File =
        resolveDirectory(type, subDirectory).toFile()

    /**
     * Example: PRIVATE, DOCUMENTS, "abc" gives root/documents/abc. Files.createDirectory makes
     * only one level, so the root must already exist, and a path whose intermediate folders are
     * missing throws. With create=false nothing is created and the path may not exist.
     */
    fun resolveDirectory(
        type: FileStorageType,
        subDirectory: FileSubDirectory,
        path: String? = null,
        create: Boolean = true
    ): Path {
        val rootPath = androidPathsProvider.resolveDirectory(type)
        var fullPath = rootPath.resolve(subDirectory.name.lowercase())
        if (!Files.exists(fullPath) && create) {
            Files.createDirectory(fullPath)
        }
        if (path != null) {
            fullPath = fullPath.resolve(path)
            if (!Files.exists(fullPath) && create) {
                Files.createDirectory(fullPath)
            }
        }
        return fullPath
    }

    suspend fun getOrCreateSecretKey(): SecretKey {
        // Returns the stored key when one is present.
        securedData.getEncryptedKey()?.let { return it }
        val keyGenerator = KeyGenerator.getInstance("AES")
        // A new 256-bit AES key is saved through initializeKey before it is returned, so later
        // calls read the same key back.
        keyGenerator.init(256)
        return keyGenerator.generateKey().also {
            securedData.initializeKey(it)
        }
    }

    /**
     * A missing path counts as 0 and a plain file as its length; directories are summed
     * recursively, and one whose listFiles returns null adds 0.
     */
    fun File.directorySize(): Long {
        if (!exists()) return 0L
        if (isFile) return length()
        var size = 0L
        listFiles()?.forEach { file ->
            size += if (file.isFile) file.length() else file.directorySize()
        }
        return size
    }

    override suspend fun getAppDiskUsageReport(): DataSourceFileManagerApi.StorageReport? {
        // A null StatFs result makes the whole report null after an info log.
        val statReport = deviceStorageStats.createStatFs(dataDir)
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
            // Produces eight entries in map order, each labelled with an absolute path such as
            // dataDir/files/documents and its recursive size.
            val dbLabeledBytes = dbFiles.flatMap { (key, files) ->
                val baseFolder = File("$dataDir/$key")
                files.map { file ->
                    val fildeFile = baseFolder.resolve(file)
                    DataSourceFileManagerApi.LabeledBytes(
                        fildeFile.absolutePath,
                        fildeFile.directorySize()
                    )
                }
            }
            // The labeled sizes are copied into an ArrayList for the report.
            DataSourceFileManagerApi.StorageReport(total, free, ArrayList(dbLabeledBytes))
        } else {
            logger.i("FileManager", "Couldn't get statFs for ${dataDir}")
            null
        }
    }
}
