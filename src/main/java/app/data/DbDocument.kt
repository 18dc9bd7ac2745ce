/*
 * Room entity for one row of the "document" table, keyed by a uuid the caller supplies. The
 * secondary constructor builds a row that is already marked downloaded, with level and
 * templateType left null. withData produces a copy that differs only in the data column, with
 * every other field unchanged.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.DocumentCompletionStatus
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentPermission
import org.joda.time.DateTime

/**
 * Both indexes lead with owner then ownerBid, and the second one adds bid. Lookups filtering on
 * owner and ownerBid, with or without bid, can therefore use an index.
 */
@Entity(
    tableName = "document",
    indices = [
        Index(value = ["owner", "ownerBid"]),
        Index(value = ["owner", "ownerBid", "bid"]),
    ]
)
/**
 * autoGenerate is false, so every insert needs its own uuid; two rows with the same uuid cannot
 * both be stored.
 */
data class DbDocument(
    @PrimaryKey(autoGenerate = false) val uuid: String,
    val bid: String?,
    val completionStatus: DocumentCompletionStatus,
    val data: String?,
    val displayName: String?,
    val isDownloaded: Boolean,
    val level: String?,
    val owner: DocumentOwnerType,
    val ownerBid: String?,
    val permission: DocumentPermission,
    val prefetch: Boolean,
    val reviewDate: DateTime?,
    val templateType: String?,
    val templateVersionUuid: String,
    val version: Int?,
) {
    // Creates a downloaded document without level and template type
    constructor(
        uuid: String,
        bid: String?,
        completionStatus: DocumentCompletionStatus,
        data: String?,
        displayName: String?,
        owner: DocumentOwnerType,
        ownerBid: String?,
        permission: DocumentPermission,
        prefetch: Boolean,
        reviewDate: DateTime?,
        templateVersionUuid: String,
        version: Int?,
    ) : this(
        uuid,
        bid,
        completionStatus,
        data,
        displayName,
        true,
        null,
        owner,
        ownerBid,
        permission,
        prefetch,
        reviewDate,
        null,
        templateVersionUuid,
        version,
    )

    /**
     * Arguments are positional and must follow the primary constructor's declared order, because
     * swapping two same-typed fields such as bid and displayName would still compile.
     */
    fun withData(data: String?) = DbDocument(
        uuid,
        bid,
        completionStatus,
        data,
        displayName,
        isDownloaded,
        level,
        owner,
        ownerBid,
        permission,
        prefetch,
        reviewDate,
        templateType,
        templateVersionUuid,
        version,
    )
}
