/*
 * Holds the outcome for one document (an optional etag, error or full document content, plus a
 * skip flag), with the document's full content in a nested type.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.document

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.shared.ErrorResponse
import org.joda.time.DateTime

/**
 * Every field has a default, so DocumentResult() alone means skip with no etag, document or error;
 * info is the only field that can be reassigned.
 */
data class DocumentResult(
    val etag: String? = null,
    val shouldSkip: Boolean = true,
    val documentResponse: DocumentFull? = null,
    val errorResponse: ErrorResponse? = null,
    var info: String? = null,
) {
    /**
     * completionStatus, data, reviewDate, draftData and version are var and can change on an
     * existing instance, and equals and hashCode read their current values; draftData alone has a
     * default.
     */
    data class DocumentFull(
        val uuid: String,
        val bid: String?,
        var completionStatus: DocumentCompletionStatus,
        var data: String?,
        val displayName: String?,
        val level: String?,
        val owner: OwnerType,
        val permission: Permission,
        var reviewDate: DateTime?,
        val templateType: String?,
        val templateVersionUuid: String,
        var draftData: String? = null,
        var version: Int,
    )
}
