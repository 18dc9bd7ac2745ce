/*
 * Inputs for a document template request; token and etag stay mutable.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

data class DocumentTemplateParams(
    val officeBid: String,
    var token: String?,
    val docTypeUuid: String,
    var etag: String = ""
)
