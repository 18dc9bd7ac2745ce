/*
 * Restores a ZIP archive. Its .jpg entries are copied into the app cache, and each line of an
 * upload queue dump is written back into the upload queue preference store with its base URL set
 * to the current network environment. Each restored row also records a deferred action that
 * enqueues a matching WorkManager upload job. Those actions run only after the stream has been
 * read to the end and closed.
 */
package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

import android.content.Context
import android.net.Uri
import com.draremex.passsystem.clean.data.entity.sharedprefs.SharedPreferencesStorageEntity
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DatabaseSharedPreferences
import com.draremex.passsystem.clean.data.repository.network.posts.ImageUploadRequestPost
import com.draremex.passsystem.clean.data.repository.network.posts.ResidentialCompleteTaskRequestPost
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Opened lazily on the first restore, over the Koin-provided preferences database.
 */
private val uploadQueueDatabase by lazy {
    DatabaseSharedPreferences(
        "keep.upload_queue.db",
        KoinJavaComponent.get(PreferencesDatabase::class.java)
    )
}

private val environment by lazy {
    KoinJavaComponent.get<NetworkEnvironment>(NetworkEnvironment::class.java).getEnvironment().url
}

/**
 * The separator suffix stops sibling folders and the base itself from matching: with base
 * /data/cache, an entry ../x.jpg resolves to /data/x.jpg and is rejected, as is
 * /data/cache2/x.jpg.
 */
private fun File.isInside(base: File): Boolean =
    canonicalPath.startsWith(base.canonicalPath + File.separator)


fun Context.reUpload(zipUri: Uri) {
    val requests = ArrayList<() -> Unit>()

    val zis = ZipInputStream(contentResolver.openInputStream(zipUri))
    zis.use { _ ->
    var entry = zis.nextEntry
    while (entry != null) {
        if (entry.name.endsWith(".jpg")) {
            val f = File(cacheDir, entry.name)
            if (f.isInside(cacheDir)) {
                f.outputStream().use { out ->
                    zis.copyTo(out)
                }
            }
        } else if (entry.name.startsWith("upload_queue_dump")) {
            // The whole dump entry is read into memory and split on newlines, and blank lines,
            // such as the one after a trailing newline, are skipped.
            String(zis.readBytes()).split("\n").forEach {
                if (it.isEmpty()) return@forEach
                runBlocking {
                    // Each dump line holds the stored entity fields separated by "||||"
                    val items = it.split("||||")
                    // Each line needs at least four fields and a third field that parses as JSON.
                    // A shorter line throws, which ends the whole restore.
                    uploadQueueDatabase.database.sharedPeferencesDao().insert(
                        SharedPreferencesStorageEntity(
                            items[0],
                            items[1],
                            JSONObject(items[2]).apply {
                                put("baseUrl", environment)
                            }.toString().replace("/com.draremex.passforcare\\", "/com.draremex.passforcare"),
                            items[3]
                        )
                    )
                    // Workers are enqueued only after the whole archive has been restored
                    requests.add {
                        // Keys matching neither prefix are still stored but get no worker.
                        when {
                            items[1].startsWith("ImageUpload") -> WorkManagerUtils.createEnqueue<ImageUploadRequestPost>(
                                items[1]
                            )
                            items[1].startsWith("ResidentialTaskCompletion") -> WorkManagerUtils.createEnqueue<ResidentialCompleteTaskRequestPost>(
                                items[1]
                            )
                        }

                    }
                }
            }
        }
        entry = zis.nextEntry
    }
    }

    requests.forEach {
        it()
    }

}
