/*
 * Merges a document template entity with the document it belongs to, plus the template's JSON data
 * and ordering array, into one flat record of strings, flags and the two JSON values.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class JSDocumentTemplate(
    val _displayName: String,
    val type : String,
    val name : String,
    val uuid : String,
    val version : Int?,
    val _ordering : JsonArray,
    val level : String,
    val reviewRequired : Boolean,
    val owner : String,
    val category : String,
    val subcategory : String,
    val status : String,
    val _data: JsonObject,
    val permission: String
) {

    /**
     * Most fields come from the template, but level and permission come from the document; name
     * takes the template's bid, and a null display name, level or subcategory becomes "". Unlike
     * JSDocument, uuid keeps its original casing here.
     */
    constructor(document: EntityDocument, documentTemplate: DocumentTemplateEntity, data: JsonObject, ordering: JsonArray) : this (
        _displayName = documentTemplate.displayName ?: "",
        type = documentTemplate.type.name,
        name = documentTemplate.bid,
        uuid = documentTemplate.uuid,
        version = documentTemplate.version,
        _ordering = ordering,
        level = document.level ?: "",
        reviewRequired = documentTemplate.reviewRequired,
        owner = documentTemplate.owner.name1,
        category = documentTemplate.category.name,
        subcategory = documentTemplate.subcategory ?: "",
        status = documentTemplate.status.value,
        _data = data,
        permission = document.permission.serializedName,
    )
}
