/*
 * Downloads remote files through SyncV3Api into the app's private files directory and, for CPM
 * bundles, unpacks the downloaded gzip tar into a folder derived from the URL. Both public methods
 * ask the mapper for a file name and call the URL-based downloadFile. That method runs the
 * Retrofit call and hands the body to the stream-based overload, which writes it to disk. The CPM
 * bundle method then calls unpackTarGz on the same relative file name. The DMD database method
 * stops after the download. Errors travel back as FileDownloadResult values: unpackTarGz returns
 * its IOException or null.
 */
package com.draremex.passsystem.clean.data.repository.cpm

import android.content.Context
import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.mapper.cpm.CarePlanDataUrlToFileNameMapper
import com.draremex.passsystem.clean.domain.repository.RemoteCpmRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import app.mapping.toPassApiException
import org.kamranzafar.jtar.TarEntry
import org.kamranzafar.jtar.TarHeader
import org.kamranzafar.jtar.TarInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import okhttp3.ResponseBody
import retrofit2.Call

class RemoteCpmRepository(
    private val syncV3Api: SyncV3Api,
    private val context: Context,
    private val urlToFileNameMapper: CarePlanDataUrlToFileNameMapper,
    private val logger: Logger,
) : RemoteCpmRepositoryInterface {

    /**
     * Runs the Retrofit call synchronously on the caller's thread. Any exception from the network,
     * a null body or a file write is logged and turned into an Error through toPassApiException.
     * Success is returned only after the whole body has been written.
     */
    private fun downloadFile(
        fileUrl: String,
        fileName: String,
    ): RemoteCpmRepositoryInterface.FileDownloadResult {
        val call: Call<ResponseBody> = syncV3Api.downloadFile(fileUrl)
        try {
            val downloadCpmResponse = call.execute()
            downloadFile(downloadCpmResponse.body(), fileName)
        } catch (e: Exception) {
            logger.e(javaClass, e)
            return RemoteCpmRepositoryInterface.FileDownloadResult.Error(e.toPassApiException())
        }
        return RemoteCpmRepositoryInterface.FileDownloadResult.Success
    }

    /**
     * Both paths are relative to context.filesDir. The method returns null when every entry was
     * extracted, or the IOException that stopped it. Files extracted before the failure stay on
     * disk.
     */
    private fun unpackTarGz(tarGzFilePath: String, destinationFolderPath: String): Exception? {
        var fileInputStream: FileInputStream? = null
        var tarInputStream: TarInputStream? = null
        try {
            fileInputStream = File(context.filesDir, tarGzFilePath).inputStream()
            tarInputStream = TarInputStream(
                BufferedInputStream(GZIPInputStream(fileInputStream))
            )
            val buffer = ByteArray(100 * 1024) // save files in chunks of 100K
            File(context.filesDir, destinationFolderPath).mkdirs()
            // canonicalPath resolves ".." segments and symlinks, so the check below compares real
            // locations.
            val destinationRoot = File(context.filesDir, destinationFolderPath).canonicalPath
            var entry: TarEntry? = tarInputStream.nextEntry
            while (entry != null) {

                val file = entry.name
                // Reject entries that would be written outside the destination folder
                val target = File(context.filesDir, "$destinationFolderPath/$file").canonicalPath
                // For example, with destination "cpm/a", the entry "../x" resolves to
                // filesDir/cpm/x and is rejected. Appending the separator also rejects a sibling
                // such as "cpm/ab", which a bare prefix test would pass. An entry that resolves to
                // the root itself is allowed.
                if (target != destinationRoot && !target.startsWith(destinationRoot + File.separator)) {
                    // The IOException is caught below, so one bad entry makes the whole unpack
                    // return an error.
                    throw IOException("Invalid tar entry: $file")
                }
                var len: Int
                val header: TarHeader? = entry.header
                // Type flag 53 ('5') or a trailing slash marks a directory
                if (header != null && (header.linkFlag.toInt() == 53 || header.name.toString().endsWith("/"))) {
                    // File represents a directory
                    File(context.filesDir, "$destinationFolderPath/$file").mkdirs()
                } else {
                    // FileOutputStream needs the parent folder to exist. A file whose folder was
                    // not created by an earlier directory entry fails with an IOException, which
                    // ends the unpack. An existing file at the target is overwritten.
                    val outputStream = FileOutputStream(File(context.filesDir, "$destinationFolderPath/$file"))
                    try {
                        // TarInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies only that entry's bytes.
                        len = tarInputStream.read(buffer)
                        while (len != -1) {
                            outputStream.write(buffer, 0, len)
                            len = tarInputStream.read(buffer)
                        }
                    } finally {
                        outputStream.close()
                    }
                }
                entry = tarInputStream.nextEntry
            }
            tarInputStream.close()
        } catch (e: IOException) {
            logger.e(javaClass, e)
            return e
        } finally {
            runCatching { tarInputStream?.close() ?: fileInputStream?.close() }
        }
        return null
    }

    /**
     * Unpacking is attempted only after a successful download. A failure at either step is
     * replaced by a generic message, so the original exception survives only in the log. The
     * archive stays in filesDir under the mapped file name.
     */
    override suspend fun downloadNewCpmBundleFile(url: String): RemoteCpmRepositoryInterface.FileDownloadResult {
        val fileName = urlToFileNameMapper.map(url)
        val result = downloadFile(url, fileName)
        if (result is RemoteCpmRepositoryInterface.FileDownloadResult.Success) {
            val unpackResult = unpackTarGz(fileName, urlToFileNameMapper.mapToFolder(url))
            if (unpackResult != null) {
                return RemoteCpmRepositoryInterface.FileDownloadResult.Error(Exception("Could not unpack CPM bundle"))
            }
            return RemoteCpmRepositoryInterface.FileDownloadResult.Success
        }
        return RemoteCpmRepositoryInterface.FileDownloadResult.Error(Exception("Could not download CPM bundle"))
    }

    /**
     * Unlike the bundle path, this returns the download result unchanged, including its mapped
     * exception, and does not unpack anything.
     */
    override suspend fun downloadNewDmdDatabaseFile(
        url: String,
    ): RemoteCpmRepositoryInterface.FileDownloadResult {
        val fileName = urlToFileNameMapper.map(url)
        return downloadFile(url, fileName)
    }

    /**
     * Overload that streams the body into filesDir/fileName and replaces any existing file. A null
     * body throws an IOException, which the URL-based overload catches. The nested finally blocks
     * close the output and input streams even when a read or write fails.
     */
    private fun downloadFile(
        body: ResponseBody?,
        fileName: String,
    ) {

        if (body == null) {
            throw IOException("Download CPM ResponseBody is null!")
        }

        val input = BufferedInputStream(body.source().inputStream())
        try {
            val fos = FileOutputStream(File(context.filesDir, fileName))
            try {
                val data = ByteArray(256 * 1024) // save files in chunks of 256K

                var count: Int
                while (input.read(data).also { count = it } != -1) {
                    fos.write(data, 0, count)
                }

                fos.flush()
            } finally {
                fos.close()
            }
        } finally {
            input.close()
        }
    }
}
