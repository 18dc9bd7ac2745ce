/*
 * Carries one document entry from a list response, with uuid, template version uuid and prefetch
 * always present.
 */
package com.draremex.passsystem.clean.data.entity.response

import com.draremex.passforcare.domain.entities.permission.Permission

/**
 * Permission falls back to NONE when omitted but may still be set to null explicitly.
 */
data class DocumentListResponse(
    val uuid: String,
    val bid: String?,
    val displayName: String? = null,
    val version: Int?,
    val templateVersionUuid: String,
    val prefetch: Boolean,
    val permission: Permission? = Permission.NONE
)
