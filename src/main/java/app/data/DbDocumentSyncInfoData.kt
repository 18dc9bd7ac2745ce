/*
 * Plain holder for five DbDocument columns, with the same names and types.
 */
package app.data

data class DbDocumentSyncInfoData(
    val bid: String?,
    val displayName: String?,
    val version: Int?,
    val templateVersionUuid: String,
    val prefetch: Boolean,
)
