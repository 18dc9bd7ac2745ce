/*
 * Describes one document: its identifiers, completion status, optional JSON content, review time
 * and permission. displayName and review default to null, so callers can leave them out.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class Document(
    val uuid: String,
    val bid: String?,
    val status: Status,
    val displayName:String ? =null,
    val json: String?,
    val review: DateTime? =null,
    val version: Int?,
    val templateVersionUuid: String,
    val prefetch: Boolean,
    val permission: DocumentPermission?
) {
    /**
     * Declaration order gives INCOMPLETE ordinal 0 and COMPLETE ordinal 2.
     */
    enum class Status {
        INCOMPLETE, PARTIALLY_COMPLETE, COMPLETE
    }
}
