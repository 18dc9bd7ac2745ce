/*
 * Flattens a stored document entity and its JSON payload into one plain record, with nullable text
 * fields turned into empty strings.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import com.draremex.passforcare.domain.entities.EntityDocument
import com.google.gson.JsonObject

data class JSDocument(
    val bid: String?,
    val uuid: String,
    val displayName: String,
    val version: Int?,
    val status: String,
    val templateVersionUuid: String,
    val prefetch: Boolean,
    val _data: JsonObject?,
    val permission: String,
    val review: String
) {

    /**
     * Both UUIDs are lowercased, so records built here compare by text regardless of the entity's
     * casing; bid and version stay nullable, while a missing review date becomes "".
     */
    constructor(document: EntityDocument, data: JsonObject) : this(
        bid = document.bid,
        uuid = document.uuid.lowercase(),
        displayName = document.displayName ?: "",
        version = document.version,
        status = document.completionStatus.serName,
        templateVersionUuid = document.templateVersionUuid.lowercase(),
        prefetch = document.prefetch,
        _data = data,
        permission = document.permission.serializedName,
        review = document.reviewDate?.toString() ?: "",
    )
}
