/*
 * Holds one document's summary data; only uuid, templateVersionUuid and prefetch must be present,
 * while the other fields may be null.
 */
package com.draremex.passforcare.domain.usecases.document

import com.draremex.passforcare.domain.entities.permission.Permission

data class DocumentListResponse(
    val uuid: String,
    val bid: String?,
    val displayName: String?,
    val version: Int?,
    val templateVersionUuid: String,
    val prefetch: Boolean,
    val permission: Permission?,
)
