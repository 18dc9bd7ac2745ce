/*
 * Room migration 23 to 24 that rebuilds requestQueue so id, request and metaData are all NOT NULL,
 * with id as the primary key. Rows are copied one by one through a cursor into requestQueue_24.
 * Rows whose request cannot be read are skipped, and rows missing metaData get a JSON PostMetadata
 * built from the row id. The old table is then dropped, the copy renamed and the id index created.
 * Logging is launched on a coroutine scope and not awaited, so messages may appear after migrate
 * returns.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.PostMetadata
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Migration23to24(dispatcher: CoroutineDispatcher = Dispatchers.Default) : Migration(startVersion = 23, endVersion = 24), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which happens inside a launched coroutine.
     */
    val logger by inject<LoggerRepository>()
    private val scope = CoroutineScope(dispatcher)

    override fun migrate(database: SupportSQLiteDatabase) {

        // Create a new table with the desired schema
        val createNewTableSql = """
            CREATE TABLE IF NOT EXISTS `requestQueue_24` (
                `request` TEXT NOT NULL, 
                `metaData` TEXT NOT NULL,
                 `id` TEXT NOT NULL,
                PRIMARY KEY(`id`)
            )
        """.trimIndent()

        // Execute the SQL statement to create the new table
        database.execSQL(createNewTableSql)

        // Iterate over the cursor to process data
        database.query("SELECT * FROM requestQueue").use { cursor ->
            val idIndex = cursor.getColumnIndex("id")
            val requestIndex = cursor.getColumnIndex("request")
            val metaDataIndex = cursor.getColumnIndex("metaData")

            while (cursor.moveToNext()) {
                val id = cursor.getString(idIndex)
                // Any exception here, not only a null value, drops the row; continue moves to the
                // next cursor row without inserting anything.
                val request = try {
                    requireNotNull(cursor.getString(requestIndex)) { "Request cannot be null" }
                } catch (e: Exception) {
                    scope.launch { logger.logInfo("Migration23to24", "Request is null for request id $id, skipping this entry") }
                    continue // Skip this entry
                }
                val metaData = try {
                    requireNotNull(cursor.getString(metaDataIndex)) { "MetaData cannot be null" }
                } catch (e: Exception) {
                    scope.launch {
                        logger.logInfo(
                            "Migration23to24",
                            "MetaData is null for request id $id, creating default metadata"
                        )
                    }
                    // The default params hold a single entry mapping APP_TASK_ID to the row id, so
                    // id "abc" gives {APP_TASK_ID=abc}.
                    val params = emptyMap<String, String>() + mapOf(
                        "APP_TASK_ID" to id
                    )
                    // maxRetries is 0, and the token and app fields are fixed literals that are
                    // the same for every row repaired here.
                    val metadata = PostMetadata(
                        postId = id,
                        params = params,
                        maxRetries = 0,
                        accessToken = "unknown",
                        appName = "PASSforcare",
                        appVersionCode = "217",
                        appVersionName = "2.37.2(provided by migration)",
                    )
                    // Serialised with the shared Moshi adapter, so the column receives JSON text
                    // rather than an object.
                    NetworkMoshiFactory.moshi.adapter(PostMetadata::class.java).toJson(metadata)
                }


                // Insert the updated row into the new table
                database.execSQL(
                    """
                        INSERT INTO requestQueue_24 (id, request, metaData) 
                        VALUES (?, ?, ?)
                    """.trimIndent(),
                    arrayOf(id, request, metaData)
                )
            }
        }

        // Drop the old table
        database.execSQL("DROP TABLE requestQueue")

        // Rename the new table to the original name
        database.execSQL("ALTER TABLE requestQueue_24 RENAME TO requestQueue")

        // Recreated after the rename because dropping requestQueue removes any index built on it.
        database.execSQL("CREATE INDEX IF NOT EXISTS index_requestQueue_id ON requestQueue(id)")
    }
}
