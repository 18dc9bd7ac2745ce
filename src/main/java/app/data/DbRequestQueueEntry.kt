/*
 * Room entity that stores one queued post request and its metadata under a string key.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.PostMetadata

/**
 * The caller supplies the primary key rather than Room generating it, and the key also has its own
 * index.
 */
@Entity(indices = [Index(value = ["id"])], tableName = "requestQueue")
data class DbRequestQueueEntry (
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val request:NetQueueBasePostRequest,
    val metaData:PostMetadata
)
