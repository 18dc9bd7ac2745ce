/*
 * Carries one document's state, pairing its content and draft with ownership, permission and the
 * template version it was built from.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import org.joda.time.DateTime

/**
 * The var fields change in place, and the generated equality and hashCode include them, so don't
 * mutate an instance while it is a key in a hash-based collection.
 */
data class EntityDocument(
    val uuid: String,
    val bid: String?,
    var completionStatus: DocumentCompletionStatus = DocumentCompletionStatus.INCOMPLETE,
    var data: String? = null,
    val displayName: String? = null,
    val isDownloaded: Boolean,
    val level: String? = null,
    val owner: OwnerType,
    val ownerBid: String? = null,
    val permission: Permission,
    val prefetch: Boolean,
    var reviewDate: DateTime? = null,
    val templateType: String? = null,
    val templateVersionUuid: String,
    var draftData: String? = null,
    var version: Int? = null
)
