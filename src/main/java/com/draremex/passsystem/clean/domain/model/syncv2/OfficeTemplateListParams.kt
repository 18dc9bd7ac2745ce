/*
 * Bundles an office id with a nullable token and an etag that defaults to empty, both reassignable
 * after construction.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

data class OfficeTemplateListParams(
    val officeBid: String,
    var token: String? = null,
    var etag: String = ""
)
