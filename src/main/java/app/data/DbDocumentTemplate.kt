/*
 * Room entity for the "document_template" table, keyed by a caller-supplied uuid and indexed on
 * combinations of bid, category, owner, writable and status. The json, etag and ordering values
 * are stored with the template row. withJson returns a copy in which only json changes.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTemplateType
import com.draremex.passforcare.data.models.DocumentTypeStatus
import org.joda.time.DateTime

/**
 * An index only helps queries that constrain its leading columns. For example,
 * ["bid","category","writable"] serves filters on bid alone, on bid with category, or on all
 * three, but not on category alone.
 */
@Entity(
    tableName = "document_template",
    indices = [
        Index(value = ["bid"]),
        Index(value = ["bid", "category"]),
        Index(value = ["bid", "category", "writable"]),
        Index(value = ["bid", "owner", "writable"]),
        Index(value = ["owner", "category", "writable"]),
        Index(value = ["status", "category"]),
        Index(value = ["status", "owner"]),
        Index(value = ["category", "writable"]),
    ]
)
/**
 * Unlike DbDocument, bid and version are non-null here, so every template row must carry both.
 */
data class DbDocumentTemplate(
    @PrimaryKey(autoGenerate = false) val uuid: String,
    val bid: String,
    val displayName: String?,
    val documentTemplateType: DocumentTemplateType,
    val version: Int,
    val reviewRequired: Boolean,
    val assessment: Boolean,
    val writable: Boolean,
    val lastSync: DateTime,
    val owner: DocumentOwnerType,
    val category: DocumentTemplateCategory,
    val subcategory: String?,
    val status: DocumentTypeStatus,
    val json: String?,
    val etag: String?,
    val ordering: List<String>?,
    val position: Int?,
) {
    /**
     * Arguments are positional in the primary constructor's order, so a misordered pair of
     * same-typed fields would compile unnoticed.
     */
    fun withJson(json: String?) = DbDocumentTemplate(
        uuid,
        bid,
        displayName,
        documentTemplateType,
        version,
        reviewRequired,
        assessment,
        writable,
        lastSync,
        owner,
        category,
        subcategory,
        status,
        json,
        etag,
        ordering,
        position
    )
}
