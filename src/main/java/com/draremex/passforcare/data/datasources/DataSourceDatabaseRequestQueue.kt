/*
 * Keeps queued network post requests, each with its PostMetadata, in the database through the
 * request-queue DAO. enqueueRequest stores a row keyed by the caller's processId, and
 * getRequestById and deleteRequestById work on that same id. observeAll gives a Flow of the whole
 * queue, while getAllRequests and loadAllMetadata read it once. updateMetadata serialises metadata
 * with the shared Moshi instance and writes it by postId, and dumpQueueToFile copies the raw rows
 * to a text file.
 */
package com.draremex.passforcare.data.datasources

import android.database.Cursor
import app.data.DbRequestQueueEntry
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.workManager.RequestDataSource
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.PostMetadata
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlinx.coroutines.flow.Flow

class DataSourceDatabaseRequestQueue constructor(
    private val passforcareDatabase: DaoProvider,
) : FileCacheDataSource, RequestDataSource {


    override fun observeAll(): Flow<List<DbRequestQueueEntry>> {
        return passforcareDatabase.getRequestQueueDao().observeAll()
    }


    override suspend fun loadAllMetadata(): List<PostMetadata> {
        // Reads the whole queue and keeps each entry's metadata in the order the DAO returns the
        // entries; an empty queue gives an empty list.
        return getAllRequests().map { queueEntry -> queueEntry.metaData }
    }


    override suspend fun getAllRequests(): List<DbRequestQueueEntry> {
        return passforcareDatabase.getRequestQueueDao().getAll()
    }

    override suspend fun enqueueRequest(
        processId: String,
        request: NetQueueBasePostRequest,
        metaData: PostMetadata
    ) {
        val dbObject = DbRequestQueueEntry(
            request = request,
            metaData = metaData,
            id = processId
        )
        passforcareDatabase.getRequestQueueDao().insert(dbObject)
    }

    override suspend fun getRequestById(id: String): DbRequestQueueEntry? {
        return passforcareDatabase.getRequestQueueDao().getById(id)
    }


    override suspend fun updateMetadata(metaData: PostMetadata) {
        // Metadata is written as Moshi JSON, and the DAO is given metaData.postId to choose the
        // row, so the method takes no separate id parameter.
        val adapter = NetworkMoshiFactory.moshi.adapter(PostMetadata::class.java)
        val jsonString = adapter.toJson(metaData)
        passforcareDatabase.getRequestQueueDao().updateMetaData(
            jsonString,
            metaData.postId
        )
    }

    override suspend fun deleteRequestById(id: String) {
        passforcareDatabase.getRequestQueueDao().deleteById(id)
    }

    // Writes every row of the request queue to the file, columns separated by "||||".
    override suspend fun dumpQueueToFile(file: File) {
        val cursor: Cursor = passforcareDatabase.getRequestQueueDao().getAllCursor()
        // cursor.use and writer.use close the cursor and the file even if a write throws, and
        // FileOutputStream replaces any existing contents of the file.
        cursor.use {
            val requestQueueBackup =
                OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)
            val writer = BufferedWriter(
                requestQueueBackup, DEFAULT_BUFFER_SIZE)
            writer.use {
                while (cursor.moveToNext()) {
                    val cols = cursor.columnCount
                    var i = 0
                    while (i < cols) {
                        // Every column, the last one included, is followed by the separator, so a
                        // row holding "a" and "b" is written as a||||b|||| and then a newline.
                        writer.write(cursor.getString(i) + "||||")
                        i++
                    }
                    writer.write("\n")
                }
            }
        }
    }
}
