/*
 * Inputs for listing office adhocs; token defaults null, etag empty, both mutable.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

data class OfficeAdhocsListParams(
    val officeBid: String,
    var token: String? = null,
    var etag: String = ""
)
