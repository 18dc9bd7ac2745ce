/*
 * Holds a template's identity and version with a writable flag; position defaults to 0 but may be
 * null.
 */
package com.draremex.passforcare.domain.entities

data class EntityDocumentTemplateSyncInfo (
    val uuid: String,
    val bid: String,
    val version: Int,
    val writable: Boolean,
    var position: Int? = 0
)
